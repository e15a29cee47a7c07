// Stand-in for the analytics SDK's start listener.
package com.analytics.player.events;

public interface OnStartListener {
    void onStart();
}
