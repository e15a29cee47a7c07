// Stand-in for the analytics SDK's complete listener.
package com.analytics.player.events;

public interface OnCompleteListener {
    void onComplete();
}
