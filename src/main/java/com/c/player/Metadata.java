/*
 * Pairs settings fixed at construction, resource and restartOnError, with values set during
 * playback, each behind its own getter or setter.
 */
package com.c.player;

/**
 * The content to play and what is learnt while it plays. The framerate is kept as text, "-1" when
 * unknown. clear() drops only the per-playback state, so resource and framerate stay.
 */
public class Metadata {

    private final String resource;
    private final boolean restartOnError;
    private String framerate = "-1";
    private String playerVersion;
    private String playingResource;

    public Metadata(String resource, boolean restartOnError) {
        this.resource = resource;
        this.restartOnError = restartOnError;
    }

    public String getResource() {
        return resource;
    }

    public String getFramerate() {
        return framerate;
    }

    /**
     * String.valueOf gives the double's Java text, so 25 becomes "25.0" and NaN becomes "NaN".
     */
    public void setFramerate(double framerate) {
        this.framerate = String.valueOf(framerate);
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    public void setPlayingResource(String playingResource) {
        this.playingResource = playingResource;
    }

    /** The resource that was playing when the error came. */
    public String getErrorResource() {
        return playingResource;
    }

    public boolean shouldRestartOnError() {
        return restartOnError;
    }

    public void clear() {
        // restartOnError is final, so it is kept across clear() as well.
        playingResource = null;
        playerVersion = null;
    }

    @Override
    public String toString() {
        // Leaves out player version and playing resource, so the text reads the same before and
        // after clear().
        return "Metadata resource=" + resource + " framerate=" + framerate;
    }
}
