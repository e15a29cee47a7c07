/*
 * Reports each buffer underrun, with its buffer duration and playhead position, to the plugin's
 * reporter while analytics is enabled; with analytics off the event is ignored.
 */
package com.c.player;

import com.analytics.player.events.OnBufferUnderrunListener;
import com.analytics.player.util.YouboraLog;

class InnerBufferUnderrunListener implements OnBufferUnderrunListener {

    final Plugin plugin;

    InnerBufferUnderrunListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onBufferUnderrun(long bufferDuration, long position) {
        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onBufferUnderrunListener");
            plugin.reporter.sendBuffer(bufferDuration, position);
        }
    }

}
