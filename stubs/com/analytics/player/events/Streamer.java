// Stand-in for the analytics SDK's player wrapper: keeps the listeners and the session state,
// and passes the player's events on to the listeners.
package com.analytics.player.events;

import java.util.HashMap;
import java.util.Map;

public class Streamer implements ListenerRegistry {

    private final String playerVersion;
    private String resource;
    private long playhead;
    private boolean started;
    private boolean sessionValid;
    private boolean smartSwitch;
    public final Map<String, String> params = new HashMap<>();

    private OnStartListener startListener;
    private OnJoinListener joinListener;
    private OnPauseListener pauseListener;
    private OnResumeListener resumeListener;
    private OnDeprecatedListener deprecatedListener;
    private OnBufferUnderrunListener bufferUnderrunListener;
    private OnStopListener stopListener;
    private OnErrorListener errorListener;
    private OnPingListener pingListener;
    private OnSeekListener seekListener;
    private OnAdListener adListener;
    private OnCompleteListener completeListener;

    public Streamer(Object player, String resource, String playerVersion) {
        this.resource = resource;
        this.playerVersion = playerVersion;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getPlayerVersion() {
        return playerVersion;
    }

    public long getPlayhead() {
        return playhead;
    }

    public void setPlayhead(long playhead) {
        this.playhead = playhead;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void enableSmartSwitch() {
        smartSwitch = true;
    }

    public void putParam(String name, String value) {
        params.put(name, value);
    }

    /** Readies a new session: the playhead starts again at 0. */
    public void initialize() {
        playhead = 0;
    }

    public void start() {
        if (!started) {
            started = true;
            sessionValid = true;
            if (startListener != null) startListener.onStart();
        }
    }

    /** Reports once: started is cleared before the listener runs, so a stop from it does nothing. */
    public void stop() {
        if (started) {
            started = false;
            sessionValid = false;
            if (stopListener != null) stopListener.onStop();
        }
    }

    public void join(long elapsedTime) {
        if (joinListener != null) joinListener.onJoin(elapsedTime);
    }

    public void pause() {
        if (pauseListener != null) pauseListener.onPause();
    }

    public void resume() {
        if (resumeListener != null) resumeListener.onResume();
    }

    public void seek(long pre, long post) {
        if (seekListener != null) seekListener.onSeek(pre, post);
    }

    public void bufferUnderrun(long bufferDuration, long position) {
        if (bufferUnderrunListener != null) bufferUnderrunListener.onBufferUnderrun(bufferDuration, position);
    }

    public void error(String code, String msg) {
        if (errorListener != null) errorListener.onError(code, msg);
    }

    public void ping() {
        if (pingListener != null) pingListener.onPing();
    }

    public void ad(long duration, long position) {
        if (adListener != null) adListener.onAd(duration, position);
    }

    public void complete() {
        if (completeListener != null) completeListener.onComplete();
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnJoinListener(OnJoinListener listener) {
        joinListener = listener;
    }

    @Override
    public void setOnPauseListener(OnPauseListener listener) {
        pauseListener = listener;
    }

    @Override
    public void setOnResumeListener(OnResumeListener listener) {
        resumeListener = listener;
    }

    @Override
    public void setOnDeprecatedListener(OnDeprecatedListener listener) {
        deprecatedListener = listener;
    }

    @Override
    public void setOnBufferUnderrunListener(OnBufferUnderrunListener listener) {
        bufferUnderrunListener = listener;
    }

    @Override
    public void setOnStopListener(OnStopListener listener) {
        stopListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnPingListener(OnPingListener listener) {
        pingListener = listener;
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    @Override
    public void setOnAdListener(OnAdListener listener) {
        adListener = listener;
    }

    @Override
    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }
}
