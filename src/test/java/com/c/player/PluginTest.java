/*
 * Drives Plugin through the stub Streamer and Reporter and asserts on the list of report texts
 * that the Reporter singleton collects. Each test builds its plugin with the helper below and
 * starts a session whose StatsReporter builds a Streamer from the metadata's resource. It then
 * fires events straight on plugin.streamer and compares the reports with the expected strings.
 * START and ERROR are the texts for resource a.mp4. The list is shared by all tests and emptied
 * before each one, and the last test checks Logger's level filter through Robolectric's ShadowLog.
 */
package com.c.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.analytics.player.events.Streamer;
import com.analytics.player.report.Reporter;
import com.analytics.player.smartswitch.SmartSwitchConfiguration;
import com.analytics.player.util.LogLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private static final String START = "start resource=a.mp4 balanced=false live=false";
    private static final String ERROR = "error 500 bad resource=a.mp4";
    /**
     * This is the singleton's own final list, not a copy, so it sees reports sent after this field
     * is set, and clearing it empties the Reporter's list.
     */
    private final List<String> reports = Reporter.getInstance().reports;

    @Before
    public void clearReports() {
        reports.clear();
    }

    /**
     * The trailing {} makes an anonymous subclass. The map always holds the smartSwitch_CONFIG
     * key, even with a null value. The last argument turns smart switch on exactly when a
     * configuration is given.
     */
    private static Plugin plugin(boolean analytics, SmartSwitchConfiguration config) {
        return new Plugin("acc", "m1", RuntimeEnvironment.getApplication(),
                Collections.singletonMap("smartSwitch_CONFIG", config), analytics, config != null) {};
    }

    /**
     * The metadata is returned so a test can read what the plugin wrote into it, such as the
     * framerate.
     */
    private static Metadata startSession(Plugin plugin, String resource, boolean restartOnError) {
        Metadata metadata = new Metadata(resource, restartOnError);
        plugin.startSession(new Object(), metadata, (player, m) -> new Streamer(player, m.getResource(), "2.1"));
        return metadata;
    }

    @Test
    public void sessionSendsReportsInOrder() {
        Plugin plugin = plugin(true, null);
        startSession(plugin, "a.mp4", false);
        plugin.streamer.start();
        plugin.streamer.setPlayhead(1500);
        plugin.streamer.join(1200);
        plugin.streamer.pause();
        plugin.streamer.resume();
        plugin.stop();
        // Trace: start sends START; join 1200 at playhead 1500 gives "join 1200 1"; pause and
        // resume send one report each; plugin.stop sends "stop".
        assertEquals(Arrays.asList(START, "join 1200 1", "pause", "resume", "stop"), reports);
    }

    @Test
    public void pauseAndResumeArePaired() {
        Plugin plugin = plugin(true, null);
        startSession(plugin, "a.mp4", false);
        // A resume with no pause before it, and a second pause in a row, are expected to send
        // nothing, so only one "pause" and one "resume" remain.
        plugin.streamer.resume();
        plugin.streamer.pause();
        plugin.streamer.pause();
        plugin.streamer.resume();
        assertEquals(Arrays.asList("pause", "resume"), reports);
    }

    @Test
    public void analyticsOffSetsNoListeners() {
        Plugin plugin = plugin(false, null);
        startSession(plugin, "a.mp4", false);
        // With analytics off, even the first start must send no START.
        plugin.streamer.start();
        // A ping listener reports even with analytics off, so silence means none was set.
        plugin.streamer.ping();
        plugin.streamer.error("500", "bad");
        plugin.streamer.stop();
        assertEquals(Collections.emptyList(), reports);
    }

    @Test
    public void activeSmartSwitchMovesOnUntilBackOnOriginal() {
        // The first argument is false here and true in the passive test. The streamer begins on
        // b.mp4 although the session was started for a.mp4.
        Plugin plugin = plugin(true, new SmartSwitchConfiguration(false, "b.mp4", "c.mp4"));
        startSession(plugin, "a.mp4", false);
        assertEquals("b.mp4", plugin.streamer.getResource());
        plugin.streamer.error("500", "bad");
        plugin.streamer.error("500", "bad");
        assertEquals("a.mp4", plugin.streamer.getResource());
        // Two errors bring the streamer back to a.mp4 without a report, and since start was never
        // called there is no START either.
        assertEquals(Collections.emptyList(), reports);
        plugin.streamer.error("500", "bad");
        // The stub's stop reports only after a start, and start was never called, so this "stop"
        // comes from the plugin's error handling itself.
        assertEquals(Arrays.asList(ERROR, "stop"), reports);
    }

    @Test
    public void passiveSmartSwitchReportsOnlyOnOriginal() {
        Plugin plugin = plugin(true, new SmartSwitchConfiguration(true, "b.mp4"));
        startSession(plugin, "a.mp4", false);
        // In passive mode the resource is switched by the caller; an error while on b.mp4 is
        // expected to send nothing.
        plugin.streamer.setResource("b.mp4");
        plugin.streamer.error("500", "bad");
        assertEquals(Collections.emptyList(), reports);
        plugin.streamer.setResource("a.mp4");
        plugin.streamer.error("500", "bad");
        assertEquals(Arrays.asList(ERROR, "stop"), reports);
    }

    @Test
    public void withoutSmartSwitchErrorsStopAndRestartWhenAsked() {
        // Each pass builds a fresh plugin; the shared list is cleared so the second pass sees only
        // its own reports.
        for (boolean restart : new boolean[] {false, true}) {
            reports.clear();
            Plugin plugin = plugin(true, null);
            startSession(plugin, "a.mp4", restart);
            plugin.streamer.start();
            plugin.streamer.error("500", "bad");
            // The streamer's stop reaches the stop listener, which reports stop again.
            List<String> expected = Arrays.asList(START, ERROR, "stop", "stop", START);
            // Without restart the list is START, ERROR, stop, stop; with restart a second START
            // follows. After the restart the streamer is started again, so isSessionValid is true;
            // without it, stop cleared the session.
            assertEquals(expected.subList(0, restart ? 5 : 4), reports);
            assertEquals(restart, plugin.streamer.isSessionValid());
        }
    }

    @Test
    public void configureTakesOrDropsSmartSwitch() {
        // Given a config only by configure, or built with one and configured without: errors on
        // the original resource are reported either way.
        Plugin given = new Plugin("acc", "m1", RuntimeEnvironment.getApplication(), null, true, true) {};
        startSession(given, "a.mp4", false);
        given.configure(Collections.singletonMap("smartSwitch_CONFIG", new SmartSwitchConfiguration(true, "b.mp4")));
        given.streamer.error("500", "bad");
        Plugin dropped = plugin(true, new SmartSwitchConfiguration(true, "b.mp4"));
        startSession(dropped, "a.mp4", false);
        dropped.configure(Collections.emptyMap());
        dropped.streamer.start();
        dropped.streamer.error("500", "bad");
        // First plugin: the configuration comes only from configure, and an error on a.mp4 before
        // any start gives ERROR and stop. Second plugin: configure with an empty map drops the
        // switch, and after start the error gives ERROR, stop and a second stop from the stop
        // listener.
        assertEquals(Arrays.asList(ERROR, "stop", START, ERROR, "stop", "stop"), reports);
    }

    @Test
    public void streamerThatCannotBeCreatedFailsTheSession() {
        Plugin plugin = plugin(true, null);
        // The exception thrown by the StatsReporter is expected to leave startSession as the same
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> plugin.startSession(new Object(), new Metadata("a.mp4", false),
                (player, m) -> { throw new IllegalArgumentException("no player"); }));
    }

    @Test
    public void restartSessionOnlyWhenSessionInvalid() {
        Plugin plugin = plugin(true, null);
        // With no session yet, this restart must send nothing.
        plugin.restartSession();
        startSession(plugin, "a.mp4", false);
        plugin.streamer.start();
        // The session is still valid here, so nothing is sent; after the stop below,
        // restartSession sends the second START.
        plugin.restartSession();
        plugin.streamer.stop();
        plugin.restartSession();
        assertEquals(Arrays.asList(START, "stop", START), reports);
    }

    @Test
    public void initialParamIsSetOnce() {
        Plugin plugin = plugin(true, null);
        startSession(plugin, "a.mp4", false);
        plugin.setInitialParam("quality", "hd");
        plugin.setInitialParam("quality", "sd");
        plugin.setInitialParam("lang", "en");
        // Only the first call reaches the streamer: a repeat of the same name, and even a new name
        // such as lang, are dropped.
        assertEquals(Collections.singletonMap("quality", "hd"), plugin.streamer.params);
    }

    @Test
    public void framerateIsMinusOneWhenNotPositiveAndKeptForSameResource() {
        Plugin plugin = plugin(true, null);
        Metadata first = startSession(plugin, "a.mp4", false);
        plugin.setFramerate(0);
        // A framerate of 0 is stored on the session's metadata as the text "-1.0".
        assertEquals("-1.0", first.getFramerate());
        plugin.setFramerate(25);
        plugin.streamer.start();
        plugin.stop();
        // A new session for the same resource keeps 25, as "25.0"; for another resource the
        // framerate is "-1", with no ".0".
        assertEquals("25.0", startSession(plugin, "a.mp4", false).getFramerate());
        assertEquals("-1", startSession(plugin, "b.mp4", false).getFramerate());
    }

    @Test
    public void loggerFiltersByLevel() {
        StringBuilder seen = new StringBuilder();
        // The expected string assumes that values() yields ERROR, INFO, DEBUG, each level also
        // passing the ones before it.
        for (LogLevel level : LogLevel.values()) {
            ShadowLog.clear();
            Logger.setLogLevel(level);
            Logger.logError("e");
            Logger.logInfo("i");
            Logger.logDebug("d");
            seen.append(level).append(':');
            // "PLUGIN_EXO" is the tag under which Logger writes to the Android log captured by
            // ShadowLog.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PLUGIN_EXO")) {
                seen.append(item.msg);
            }
            seen.append(' ');
        }
        // The level is static, so it is set back to INFO; otherwise DEBUG would carry over to
        // later tests.
        Logger.setLogLevel(LogLevel.INFO);
        assertEquals("ERROR:e INFO:ei DEBUG:eid ", seen.toString());
    }
}
