// Stand-in for the analytics SDK's join listener.
package com.analytics.player.events;

public interface OnJoinListener {
    void onJoin(long elapsedTime);
}
