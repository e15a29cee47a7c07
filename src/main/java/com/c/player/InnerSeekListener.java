/*
 * Passes each seek's before and after positions straight to the reporter while analytics is
 * enabled; no plugin state is read or changed beyond that flag.
 */
package com.c.player;

import com.analytics.player.events.OnSeekListener;
import com.analytics.player.util.YouboraLog;

class InnerSeekListener implements OnSeekListener {

    final Plugin plugin;

    InnerSeekListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSeek(long pre, long post) {
        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onSeekEvent");
            plugin.reporter.sendSeek(pre, post);
        }
    }
}
