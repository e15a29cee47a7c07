/*
 * Reports the join event with its elapsed time and the streamer's playhead divided by 1000 (a
 * playhead of 5000 gives 5), but only while analytics is enabled.
 */
package com.c.player;

import com.analytics.player.events.OnJoinListener;
import com.analytics.player.util.YouboraLog;

class InnerJoinListener implements OnJoinListener {

    final Plugin plugin;

    InnerJoinListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onJoin(long elapsedTime) {
        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onJoinListener");
            long position = plugin.streamer.getPlayhead() / 1000;
            plugin.reporter.sendJoin(elapsedTime, position);

        }
    }
}
