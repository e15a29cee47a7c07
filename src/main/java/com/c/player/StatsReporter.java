/*
 * One call per player and Metadata returns the Streamer that reports on them.
 */
package com.c.player;

import com.analytics.player.events.Streamer;

/**
 * Implemented by the library's caller: wraps its player in a streamer for the session.
 */
public interface StatsReporter {

    Streamer createStreamer(Object player, Metadata metadata);
}
