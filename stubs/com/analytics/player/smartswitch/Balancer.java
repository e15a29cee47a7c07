// Stand-in for the analytics SDK's smart switch balancer: moves the streamer between the
// configuration's resources and back to the original one.
package com.analytics.player.smartswitch;

import android.content.Context;

import com.analytics.player.events.Streamer;
import com.c.player.Metadata;

public class Balancer {

    private final SmartSwitchConfiguration configuration;
    private final String originalResource;
    private boolean active;
    // Index of the configuration's resource in use, -1 for the original.
    private int current = -1;

    public Balancer(String accountCode, SmartSwitchConfiguration configuration, Metadata metadata) {
        this.configuration = configuration;
        this.originalResource = metadata.getResource();
    }

    /** An active configuration moves the streamer to its first resource; a passive one stays. */
    public void startBalancing(Metadata metadata, Streamer streamer, Context context) {
        active = true;
        if (!configuration.isPassive() && configuration.resources.length > 0) {
            current = 0;
            streamer.setResource(configuration.resources[0]);
        }
    }

    /** Past the last resource, back to the original. */
    public void changeToNext(Context context, Streamer streamer) {
        current = current + 1 < configuration.resources.length ? current + 1 : -1;
        streamer.setResource(current < 0 ? originalResource : configuration.resources[current]);
    }

    public boolean isUsingOriginal() {
        return current < 0;
    }

    public boolean isBalanced() {
        return current >= 0;
    }

    public boolean isActive() {
        return active;
    }

    public String getOriginalResource() {
        return originalResource;
    }

    public SmartSwitchConfiguration getConfiguration() {
        return configuration;
    }
}
