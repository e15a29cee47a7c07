// Stand-in for the analytics SDK's seek listener.
package com.analytics.player.events;

public interface OnSeekListener {
    void onSeek(long pre, long post);
}
