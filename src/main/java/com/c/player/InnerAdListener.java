/*
 * Forwards each ad event's duration and position to the plugin's reporter, but only while
 * analytics is enabled and the plugin's adPlaying flag is set; otherwise the event is dropped
 * without logging.
 */
package com.c.player;

import com.analytics.player.events.OnAdListener;
import com.analytics.player.util.YouboraLog;

class InnerAdListener implements OnAdListener {

    final Plugin plugin;

    InnerAdListener(Plugin plugin) {
        this.plugin = plugin;
    }


    @Override
    public void onAd(long duration, long position) {


        if (plugin.analyticsEnabled && plugin.adPlaying) {
            if (plugin.adPlaying) {
                if (plugin.analyticsEnabled) {
                    YouboraLog.logDebug("InnerYoubora onAdListener");
                    plugin.reporter.sendAd(duration, position);
                }

            }
        }

    }



}
