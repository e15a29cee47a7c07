/*
 * Plays one scripted session through a Plugin with analytics on and no smart switch, then prints
 * every report the stub Reporter collected, in the order sent. The StatsReporter lambda is how the
 * plugin gets its Streamer. Events are then fired straight on plugin.streamer, as a player would
 * fire them, and the plugin's listeners turn them into reports.
 */
package com.c.player;

import android.content.Context;

import com.analytics.player.events.Streamer;
import com.analytics.player.report.Reporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runnable example (mvn test -Dtest=PluginExample): one playback session, then the reports sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    /** The library's caller: a plugin for its player, analytics on, no smart switch. */
    static class PlayerPlugin extends Plugin {

        PlayerPlugin(Context context) {
            // The null is the options map, which PluginTest fills with a smartSwitch_CONFIG entry;
            // true turns analytics on and false keeps smart switch off.
            super("demo-account", "movie-1", context, null, true, false);
        }
    }

    @Test
    public void run() {
        // Reporter is one static instance whose list lasts as long as the JVM, so without this
        // clear, reports from earlier tests would be printed too.
        Reporter.getInstance().reports.clear();
        PlayerPlugin plugin = new PlayerPlugin(RuntimeEnvironment.getApplication());
        StatsReporter statsReporter = (player, metadata) -> new Streamer(player, metadata.getResource(), "2.1");
        plugin.startSession(new Object(), new Metadata("https://media.example/movie-1.mp4", false), statsReporter);

        Streamer streamer = plugin.streamer;
        streamer.start();
        // The join report carries a position taken from this playhead: in PluginTest, playhead
        // 1500 with join 1200 gives "join 1200 1".
        streamer.setPlayhead(4200);
        streamer.join(850);
        streamer.pause();
        streamer.resume();
        streamer.seek(4200, 60000);
        // Without smart switch an error is reported and the stream stopped: the error listener
        // sends stop, and the streamer's stop reaches the stop listener, which sends it again.
        streamer.error("404", "not-found");
        plugin.stop();

        for (String report : Reporter.getInstance().reports) {
            System.out.println(report);
        }
    }
}
