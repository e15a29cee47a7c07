/*
 * Handles playback completion. When resume is on, it marks the resume controller complete and
 * releases it. It stops the concurrency monitor and nulls the plugin's reference, so
 * InnerStartListener will not start it again until configure builds a new one. Metadata is cleared
 * whatever the flags are.
 */
package com.c.player;

import com.analytics.player.events.OnCompleteListener;
import com.analytics.player.util.YouboraLog;

class InnerCompleteListener implements OnCompleteListener {

    final Plugin plugin;

    InnerCompleteListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onComplete() {
        YouboraLog.logDebug("onCompleteListener!");
        if (plugin.resumeEnabled && plugin.resume != null) {
            YouboraLog.logDebug("resume complete");
            plugin.resume.markComplete();
            plugin.resume.release();
        }

        if (plugin.concurrency != null && plugin.concurrencyEnabled) {
            YouboraLog.logDebug("Stop concurrency");
            plugin.concurrency.stop();
            plugin.concurrency = null;
        }
        plugin.metadata.clear();
    }
}
