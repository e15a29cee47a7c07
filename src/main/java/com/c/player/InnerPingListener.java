/*
 * On each ping, sends the metadata framerate and the streamer playhead divided by 1000 as a string
 * (12345 gives "12") to the reporter. Unlike most of the listeners, it does not check analytics.
 */
package com.c.player;

import com.analytics.player.events.OnPingListener;
import com.analytics.player.util.YouboraLog;

class InnerPingListener implements OnPingListener {

    final Plugin plugin;

    InnerPingListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPing() {
        YouboraLog.logDebug("InnerYoubora onPingListener");
        long bitrate = plugin.streamer.getPlayhead() / 1000;

        plugin.reporter.sendPing(plugin.metadata.getFramerate(), "" + bitrate);
    }
}
