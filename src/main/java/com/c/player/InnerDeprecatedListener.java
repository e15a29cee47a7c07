/*
 * Implements OnDeprecatedListener and keeps the Plugin it was built with.
 */
package com.c.player;

import com.analytics.player.events.OnDeprecatedListener;

class InnerDeprecatedListener implements OnDeprecatedListener {

    final Plugin plugin;

    InnerDeprecatedListener(Plugin plugin) {
        this.plugin = plugin;
    }
}
