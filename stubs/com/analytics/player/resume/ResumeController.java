// Stand-in for the analytics SDK's resume module: keeps only the state its callers change.
package com.analytics.player.resume;

import com.analytics.player.events.Streamer;

public class ResumeController {

    public boolean checked, timerRunning, complete, released;

    public ResumeController(ResumeConfiguration configuration, Streamer streamer) {
    }

    public void checkResume() {
        checked = true;
    }

    public void startTimer() {
        timerRunning = true;
    }

    public void pauseTimer() {
        timerRunning = false;
    }

    public void markComplete() {
        complete = true;
    }

    public void release() {
        released = true;
    }
}
