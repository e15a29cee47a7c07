// Stand-in for the analytics SDK's stop listener.
package com.analytics.player.events;

public interface OnStopListener {
    void onStop();
}
