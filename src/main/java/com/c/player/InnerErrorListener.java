/*
 * Decides, on each player error, whether to move to another resource through the smart switch
 * balancer or to report the error and stop. With analytics on, an active, non-passive balancer
 * that is not on its original resource switches to the next one. Otherwise, with smart switch
 * enabled, the error is reported only when the original resource is the one failing. With smart
 * switch disabled the error is always reported and playback stopped, then restarted in a fresh
 * session if the metadata asks for it. With analytics off only the switch is attempted.
 */
package com.c.player;

import com.analytics.player.events.OnErrorListener;
import com.analytics.player.util.DeviceInfo;
import com.analytics.player.util.YouboraLog;

class InnerErrorListener implements OnErrorListener {

    final Plugin plugin;

    InnerErrorListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onError(String code, String msg) {
        YouboraLog.logDebug("InnerYoubora on error listener");
        if (plugin.analyticsEnabled) {
            if (plugin.smartSwitchActive && plugin.smartSwitchEnabled && plugin.balancer != null && !plugin.balancer.isUsingOriginal() && !plugin.balancer.getConfiguration().isPassive() && plugin.balancer.isActive()) {
                YouboraLog.logDebug("Active balancer error => change next");
                plugin.balancer.changeToNext(plugin.context, plugin.streamer);
            } else if (plugin.smartSwitchEnabled) {
                YouboraLog.logDebug("Current resource is: "+plugin.metadata.getResource()+", resource error is: "+plugin.metadata.getErrorResource());
                // The playing resource is refreshed from the streamer before the error resource is
                // compared with the balancer's original.
                plugin.metadata.setPlayingResource(plugin.streamer.getResource());
                // In passive mode the error is reported only when the failed resource equals the
                // balancer's original resource and the balancer is active.
                if (plugin.smartSwitchConfig != null && plugin.smartSwitchConfig.isPassive() && plugin.metadata.getErrorResource() != null && plugin.metadata.getErrorResource().equals(plugin.balancer.getOriginalResource()) && plugin.balancer.isActive()) {
                    YouboraLog.logDebug("Passive balancer error and resource is the original => inform erro");

                    plugin.reporter.sendError(plugin.accountCode,  plugin.mediaId, plugin.metadata, new DeviceInfo(plugin.context),code, msg);
                    plugin.reporter.sendStop();
                    plugin.streamer.stop();
                } else if(plugin.smartSwitchConfig != null && !plugin.smartSwitchConfig.isPassive() && plugin.balancer.isUsingOriginal()  ){
                    YouboraLog.logDebug("Active balancer error and resource is the original => inform error");

                    plugin.reporter.sendError(plugin.accountCode,  plugin.mediaId, plugin.metadata, new DeviceInfo(plugin.context), code, msg);
                    plugin.reporter.sendStop();
                    plugin.streamer.stop();
                } else {
                    YouboraLog.logDebug("Other case, do nothing");
                }
            } else {
                plugin.reporter.sendError(plugin.accountCode, plugin.mediaId, plugin.metadata, new DeviceInfo(plugin.context),  code, msg);
                plugin.reporter.sendStop();
                plugin.streamer.stop();
                // Restart order: reset the reporter session first, then mark the streamer not
                // started and set its playhead to 0 before starting, so the new session begins
                // from the start.
                if (plugin.metadata.shouldRestartOnError()) {
                    plugin.reporter.resetSession();
                    plugin.streamer.setStarted(false);
                    plugin.streamer.setPlayhead(0L);
                    plugin.streamer.start();
                }
            }
        } else {

            // Without analytics nothing is reported. Only the switch is tried, and unlike the
            // analytics branch the balancer's isActive is not checked.
            if (plugin.smartSwitchActive && plugin.smartSwitchEnabled && plugin.balancer != null && !plugin.balancer.isUsingOriginal() && !plugin.balancer.getConfiguration().isPassive()) {
                YouboraLog.logDebug("Active balancer error => change next");
                plugin.balancer.changeToNext(plugin.context, plugin.streamer);
            }
        }

    }
}
