// Stand-in for the analytics SDK's buffer underrun listener.
package com.analytics.player.events;

public interface OnBufferUnderrunListener {
    void onBufferUnderrun(long bufferDuration, long position);
}
