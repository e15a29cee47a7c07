/*
 * Sends a resume only if a pause was reported before, using the shared paused flag set by
 * InnerPauseListener, and clears the flag so repeated resume events send nothing; skipped with
 * analytics off.
 */
package com.c.player;

import com.analytics.player.events.OnResumeListener;
import com.analytics.player.util.YouboraLog;

class InnerResumeListener implements OnResumeListener {

    final Plugin plugin;

    InnerResumeListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onResume() {
        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onResumeListener");
            if (plugin.paused) {
                plugin.reporter.sendResume();
                plugin.paused = false;
            }
        }
    }
}
