/*
 * On pause with analytics enabled, it sends at most one pause per paused stretch through the
 * plugin's shared paused flag, which InnerResumeListener clears. The resume timer is paused on
 * every pause event when resume is enabled.
 */
package com.c.player;

import com.analytics.player.events.OnPauseListener;
import com.analytics.player.util.YouboraLog;

class InnerPauseListener implements OnPauseListener {

    final Plugin plugin;

    InnerPauseListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPause() {
        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onPauseListener");
            if (!plugin.paused) {
                plugin.reporter.sendPause();

                plugin.paused = true;
            }

            if (plugin.resume != null  && plugin.resumeEnabled) {
                plugin.resume.pauseTimer();
            }
        }
    }
}
