// Stand-in for the analytics SDK's error listener.
package com.analytics.player.events;

public interface OnErrorListener {
    void onError(String code, String msg);
}
