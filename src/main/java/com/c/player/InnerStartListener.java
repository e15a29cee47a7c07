/*
 * On playback start with analytics enabled, records the streamer's current resource in the
 * metadata. It reports the start with a flag that is true only when smart switch is active and the
 * balancer says it is not balanced. It then starts the resume timer and the concurrency monitor
 * when each is configured and enabled. With analytics off, nothing happens.
 */
package com.c.player;

import com.analytics.player.events.OnStartListener;
import com.analytics.player.resume.ResumeController;
import com.analytics.player.util.DeviceInfo;
import com.analytics.player.util.YouboraLog;

class InnerStartListener implements OnStartListener {

    final Plugin plugin;

    InnerStartListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onStart() {


        if (plugin.analyticsEnabled) {
            YouboraLog.logDebug("InnerYoubora onStartListener");
            DeviceInfo devInfo = new DeviceInfo(plugin.context);

            plugin.metadata.setPlayingResource(plugin.streamer.getResource());
            if (plugin.smartSwitchActive) {
                // Relies on configure having built the balancer whenever smartSwitchActive is
                // true, as startSession arranges through configure(null).
                plugin.reporter.sendStart(plugin.accountCode, plugin.mediaId, plugin.metadata, devInfo, !plugin.balancer.isBalanced() , plugin.isLive);
            } else {
                plugin.reporter.sendStart(plugin.accountCode, plugin.mediaId, plugin.metadata, devInfo, false, plugin.isLive);
            }

            if (plugin.resumeConfig != null && plugin.resumeEnabled) {

                // Reuses the controller built by configure; a new one is made here only when none
                // exists, for example after stop released it.
                if (plugin.resume == null) {
                    plugin.resume = new ResumeController(plugin.resumeConfig, plugin.streamer);
                }
                plugin.resume.startTimer();
            }

            // The monitor is null after completion or stop until configure builds another, so in
            // that state no concurrency start happens.
            if (plugin.concurrency != null && plugin.concurrencyEnabled) {
                plugin.concurrency.start();
            }
        }
    }
}
