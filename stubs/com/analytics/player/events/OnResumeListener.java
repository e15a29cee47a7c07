// Stand-in for the analytics SDK's resume listener.
package com.analytics.player.events;

public interface OnResumeListener {
    void onResume();
}
