// Stand-in for the analytics SDK's ad listener.
package com.analytics.player.events;

public interface OnAdListener {
    void onAd(long duration, long position);
}
