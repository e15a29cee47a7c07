/*
 * Runs HomeActivity under Robolectric on an 800 dp tablet screen against a VodApiServer that is
 * started for each test and stopped after it. Because the activity keeps state in static fields,
 * setUp first resets the settings flag and the favourites. Background tasks really run on the
 * thread pool. Tests therefore either poll with waitFor, which also drains the main looper where
 * onPostExecute runs, or call run to finish one task and its callback before asserting.
 */
package com.brivira.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.brivira.library.DownloadProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import vodapi.VodApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp")
public class HomeActivityTest
{
    VodApiServer server;

    @Before
    public void setUp() throws Exception
    {
        // onCreate reads the settings only while this is null, so a channel picked in an earlier
        // test would otherwise carry into this one.
        HomeActivity.appServerId = null;
        // A static list, shared by every activity in the process.
        HomeActivity.favoriteIds.clear();
        // Built from the same api_base_url that onCreate reads into apiBaseUrl.
        server = new VodApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /**
     * Starts HomeActivity as the launcher does, with the series, episode and progress that the
     * Intent names (0 for none).
     */
    static HomeActivity launch(int seriesId, int episodeId, int progress)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("seriesId", seriesId).putExtra("episodeId", episodeId).putExtra("progress", progress);
        // setup() takes the activity through create, start and resume, so onCreate's tasks have
        // already started when it returns.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Up to 1000 rounds of about 10 ms, roughly ten seconds; each round idles the main looper
        // so that queued onPostExecute calls run.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Checks once more, so a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    @SafeVarargs
    static <Params> void run(AsyncTask<Params, ?, ?> task, Params... params) throws Exception
    {
        // get() waits for doInBackground, but onPostExecute is only queued on the main looper, so
        // the idle after it runs the callback.
        HomeActivity.executeTask(task, params).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensScreenWithSettingsAndStartsTasks() throws Exception
    {
        HomeActivity activity = launch(0, 0, 0);

        // 1, en and 3 are the settings values, joined by onCreate with " - ".
        assertEquals("1 - en - 3", text(activity.getWindow().getDecorView(), ViewIds.TV_Home_Status));
        assertTrue(activity.interstitialShown);
        waitFor(() -> server.requests.contains("paymentMethods {language=en, serverId=1, version=3}"));
    }

    @Test
    public void advertisingIdLandsInPendingCallback() throws Exception
    {
        HomeActivity activity = launch(0, 0, 0);

        waitFor(() -> activity.advertisingId != null);
    }

    @Test
    public void paymentMethodsSetOptionsFlagsAndTexts() throws Exception
    {
        HomeActivity activity = launch(0, 0, 0);

        waitFor(() -> activity.paymentOptions != null);
        assertEquals(5, activity.paymentOptions.length);
        assertEquals(2, activity.defaultPaymentMethod);
        assertTrue(activity.isSmartPayEnabled && activity.isPaypalEnabled && activity.isMmitEnabled && activity.isDebitEnabled);
        assertEquals("Pay by card", activity.smartPayDescription);
        assertEquals("USD", activity.payPalCurrency);
        assertEquals("Pay with PayPal", activity.payPalDescription);
        assertEquals("Pay with the phone bill", activity.mmitDescription);
        assertEquals("Pay by direct debit", activity.debitDescription);
    }

    @Test
    public void missingAnswersSetNothingAndShowNoPicker() throws Exception
    {
        // Stopped before launch, so every request fails, postRequest returns null and the tasks
        // must leave the fields unset.
        server.stop();
        HomeActivity activity = launch(0, 0, 0);
        // Cleared so that only a dialog from the tasks below could count.
        ShadowAlertDialog.reset();

        run(new PaymentMethodsTask(activity));
        run(new ChannelListTask(activity));

        assertNull(activity.paymentOptions);
        assertFalse(activity.isSmartPayEnabled);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void channelPickerStoresChannelAndEachButtonRestartsWithItsVersion() throws Exception
    {
        HomeActivity activity = launch(0, 0, 0);
        // Each row pairs a picker button with the version the restarted app is expected to send.
        int[][] buttons = {{DialogInterface.BUTTON_POSITIVE, 3}, {DialogInterface.BUTTON_NEUTRAL, 13}, {DialogInterface.BUTTON_NEGATIVE, 8}};

        for (int[] button : buttons)
        {
            ShadowAlertDialog.reset();
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            assertEquals("Change app", menu.getItem(0).getTitle().toString());
            activity.onOptionsItemSelected(menu.getItem(0));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(3, picker.getListView().getCount());

            // Item 1 is the second channel; the tests expect serverId 2 and language iw from it in
            // the requests that follow.
            shadowOf(picker).clickOnItem(1);
            picker.getButton(button[0]).performClick();
            // Runs the queued main-thread work, including the restart.
            shadowOf(Looper.getMainLooper()).idle();

            // The restart made a new instance, so the next round must use it.
            activity = HomeActivity.currentActivity;
            waitFor(() -> server.requests.contains("paymentMethods {language=iw, serverId=2, version=" + button[1] + "}"));
        }

        // After picking that channel, the shared direction flag is expected to read right to left.
        assertFalse(DownloadProgress.leftToRight);
    }

    @Test
    public void favouriteButtonsToggleOnServerAndShowState() throws Exception
    {
        HomeActivity activity = launch(50, 0, 0);
        // The series dialog and three episodes mean that SeriesLoader and the episode load have
        // both finished.
        waitFor(() -> activity.seriesDialog.isShowing() && activity.episodeItems.size() == 3);

        activity.seriesFavButton.performClick();
        // editFavourite shows the progress dialog on the click itself, before any answer arrives.
        assertTrue(activity.progressDialog.isShowing());
        waitFor(() -> HomeActivity.favoriteIds.contains(50));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("★ Favourite", activity.seriesFavButton.getText().toString());
        // Recorded as type:id, here ITEM_TYPE_SERIES 1 and id 50.
        assertTrue(server.favourites.contains("1:50"));
        // Expects the first Analytics log line to name the category, the action and the series
        // title.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("Drama - FAVORITES_ADD - Harbour Lights"));

        // Position 1 is the second episode, id 5012, and the click opens the episode dialog.
        shadowOf(activity.episodeList).performItemClick(1);
        assertTrue(activity.vodDialog.isShowing());
        activity.vodFavButton.performClick();
        waitFor(() -> HomeActivity.favoriteIds.contains(5012));
        assertEquals("★ Favourite", activity.vodFavButton.getText().toString());

        // A second click removes the series again, leaving only the episode on the server, as
        // 2:5012.
        activity.seriesFavButton.performClick();
        waitFor(() -> !HomeActivity.favoriteIds.contains(50));
        assertEquals("☆ Favourite", activity.seriesFavButton.getText().toString());
        assertEquals(Arrays.asList("2:5012"), Arrays.asList(server.favourites.toArray()));

        // 999 names no series, so the error message dialog is expected.
        run(new EditFavsTask(activity), 999, HomeActivity.ITEM_TYPE_SERIES);
        assertEquals("Your favourites could not be updated.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void seriesLoaderShowsSeriesAndFirstSeasonEpisodes() throws Exception
    {
        HomeActivity activity = launch(50, 0, 0);

        waitFor(() -> activity.episodeItems.size() == 3);
        assertEquals("Harbour Lights", text(activity.seriesDialog.getWindow().getDecorView(), ViewIds.TV_Series_Title));
        // Episode.toString gives the number, a dot and the title.
        assertEquals("2. Low Tide", activity.episodeAdapter.getItem(1).toString());
        assertEquals(View.VISIBLE, activity.episodeList.getVisibility());
        // Cleared by SeriesLoader.onSeriesLoaded.
        assertFalse(activity.loadingVods);
    }

    @Test
    public void episodeWithProgressOpensOnPlayScreen() throws Exception
    {
        // Episode 5012 with 120 of progress should open straight on the play screen.
        HomeActivity activity = launch(50, 5012, 120);

        waitFor(() -> activity.currentScreen == ViewIds.VG_Vod_Play);
        // 5012 sits at position 1 in the list.
        assertEquals(1, activity.selectedEpisodePosition);
        assertEquals("Low Tide", text(activity.getWindow().getDecorView(), ViewIds.TV_Play_Title));
        // isPhoneLayout is false on this 800 dp screen, so showPlayScreen takes the in-place
        // branch and dismisses the series dialog.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.VG_Vod_Play).getVisibility());
        assertFalse(activity.seriesDialog.isShowing());
    }

    @Test
    public void watchedEpisodesFillFullyAndPartlyWatchedLists() throws Exception
    {
        HomeActivity activity = launch(50, 0, 0);

        waitFor(() -> !activity.fullyWatchedIds.isEmpty());
        // In the server's data, 5011 is fully watched and 5012 partly watched.
        assertEquals(Arrays.asList(5011), activity.fullyWatchedIds);
        assertEquals(Arrays.asList(5012), activity.partiallyWatchedIds);
    }

    @Test
    public void unknownSeriesAndSeasonLoadNothing() throws Exception
    {
        // 99 is unknown, so SeriesLoader fails: loadingVods still clears, but the dialog stays
        // closed.
        HomeActivity activity = launch(99, 0, 0);

        waitFor(() -> !activity.loadingVods);
        assertFalse(activity.seriesDialog.isShowing());
        // Season 999 is unknown too and must leave the list empty.
        run(new EpisodesTask(activity), 999);
        assertTrue(activity.episodeItems.isEmpty());
        // The request still went out with the base parameters plus seriesId.
        assertTrue(server.requests.contains("series {language=en, seriesId=99, serverId=1, version=3}"));
    }

    @Test
    public void downloadButtonSavesSeriesImageAsPng() throws Exception
    {
        HomeActivity activity = launch(50, 0, 0);
        waitFor(() -> activity.episodeItems.size() == 3);

        activity.seriesDialog.findViewById(ViewIds.BT_Series_Download).performClick();

        File image = new File(activity.getFilesDir(), "50.png");
        // The file is read only once the download has finished writing it.
        waitFor(() -> image.length() > 0 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // A width of 64 shows that a decodable PNG was saved, not just some bytes.
        assertEquals(64, BitmapFactory.decodeFile(image.getPath()).getWidth());
        // keepSeriesOffline added the id exactly once.
        assertEquals(Arrays.asList(50), activity.offlineSeriesIds);
    }

    @Test
    public void seriesKeptOfflineIsWrittenThenReadFromFiles() throws Exception
    {
        HomeActivity activity = launch(0, 0, 0);
        // Marks series 50 as kept offline and as the open series, the state keepSeriesOffline and
        // SeriesLoader would leave.
        activity.offlineSeriesIds.add(50);
        HomeActivity.seriesInfo.seriesId = 50;

        // The online runs come first so that the answers are saved to files.
        run(new WatchedEpisodesTask(activity), 50);
        run(new EpisodesTask(activity), 501);
        // With the server gone and isOffline set, only the saved files can refill the lists
        // cleared below.
        server.stop();
        HomeActivity.isOffline = true;
        activity.fullyWatchedIds.clear();
        activity.episodeItems.clear();

        run(new WatchedEpisodesTask(activity), 50);
        run(new EpisodesTask(activity), 501);
        assertEquals(Arrays.asList(5011), activity.fullyWatchedIds);
        assertEquals(3, activity.episodeItems.size());
        assertEquals(View.VISIBLE, activity.episodeList.getVisibility());

        // A zero total time fails the item, so both lists keep their contents.
        try (FileOutputStream out = activity.openFileOutput("7_seriesepisodeswatched", 0))
        {
            out.write("{\"watchedEpisodes\":[{\"episodeId\":1,\"seasonId\":2,\"totalTime\":0,\"actualTime\":5}]}".getBytes());
        }

        // Series 7's file has only that item, so the list still holds 5011 from before.
        run(new WatchedEpisodesTask(activity), 7);
        assertEquals(Arrays.asList(5011), activity.fullyWatchedIds);
    }
}
