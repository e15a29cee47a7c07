// Stand-in for the analytics SDK's pause listener.
package com.analytics.player.events;

public interface OnPauseListener {
    void onPause();
}
