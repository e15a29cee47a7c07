// Stand-in for the analytics SDK's ping listener.
package com.analytics.player.events;

public interface OnPingListener {
    void onPing();
}
