// Stand-in for the analytics SDK's smart switch configuration: passive or active, and the
// resources an active one switches between.
package com.analytics.player.smartswitch;

public class SmartSwitchConfiguration {

    private final boolean passive;
    final String[] resources;

    public SmartSwitchConfiguration(boolean passive, String... resources) {
        this.passive = passive;
        this.resources = resources;
    }

    public boolean isPassive() {
        return passive;
    }
}
