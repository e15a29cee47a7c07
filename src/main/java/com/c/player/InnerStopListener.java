/*
 * On stop, reports the stop and marks the reporter not running when analytics is on. Then,
 * regardless of analytics, it stops the streamer, resets the reporter session and clears the
 * metadata, so the next start begins fresh.
 */
package com.c.player;

import com.analytics.player.events.OnStopListener;
import com.analytics.player.util.YouboraLog;

class InnerStopListener implements OnStopListener {

    final Plugin plugin;

    InnerStopListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onStop() {
        YouboraLog.logDebug("InnerYoubora onStopListener");
        if (plugin.analyticsEnabled) {
            plugin.reporter.sendStop();
            plugin.reporter.setRunning(false);
        }
        plugin.streamer.stop();
        plugin.reporter.resetSession();
        plugin.metadata.clear();
    }
}
