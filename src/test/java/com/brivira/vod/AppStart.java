/*
 * Walks one session from start to restart in a single run and prints what each step shows instead
 * of asserting. It reuses HomeActivityTest's launch, waitFor and text helpers, so the same polling
 * of the main looper applies. It does not reset HomeActivity's static fields first, so values left
 * by an earlier test in the same process would show in its output.
 */
package com.brivira.vod;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import vodapi.VodApiServer;

/**
 * The app's start (mvn test -Dtest=AppStart): HomeActivity on a tablet-sized screen, launched for
 * series 50, against the stand-in API server, used as a person would; prints the screen and the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp")
public class AppStart
{
    @Test
    public void run() throws Exception
    {
        // Started before launch so that the requests onCreate fires find a server.
        VodApiServer server = new VodApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        HomeActivity activity = HomeActivityTest.launch(50, 0, 0);
        // Waits for the episode list, the payment options and the watched lists, the three strands
        // started at launch.
        HomeActivityTest.waitFor(() -> activity.episodeItems.size() == 3 && activity.paymentOptions != null && !activity.fullyWatchedIds.isEmpty());
        print("Screen", HomeActivityTest.text(activity.getWindow().getDecorView(), ViewIds.TV_Home_Status));
        print("Series dialog", HomeActivityTest.text(activity.seriesDialog.getWindow().getDecorView(), ViewIds.TV_Series_Title) + " " + activity.episodeItems);
        print("Watched fully / partly", activity.fullyWatchedIds + " / " + activity.partiallyWatchedIds);
        print("Payment: default " + activity.defaultPaymentMethod + ", PayPal in", activity.payPalCurrency);
        print("Advertising id", activity.advertisingId);

        // Toggles series 50 as a favourite; 50 is the id the series answer gave to seriesInfo.
        activity.seriesFavButton.performClick();
        HomeActivityTest.waitFor(() -> HomeActivity.favoriteIds.contains(50));
        print("Series favourite button", activity.seriesFavButton.getText());
        // Opens the first episode, id 5011, in the episode dialog, so the next click toggles that
        // episode.
        shadowOf(activity.episodeList).performItemClick(0);
        activity.vodFavButton.performClick();
        HomeActivityTest.waitFor(() -> HomeActivity.favoriteIds.contains(5011));
        print("Episode dialog", HomeActivityTest.text(activity.vodDialog.getWindow().getDecorView(), ViewIds.TV_Vod_Title) + " " + activity.vodFavButton.getText());

        activity.seriesDialog.findViewById(ViewIds.BT_Series_Download).performClick();
        // The PNG file having bytes shows that the background download has written it.
        HomeActivityTest.waitFor(() -> new File(activity.getFilesDir(), "50.png").length() > 0);
        print("Private files", Arrays.toString(activity.getFilesDir().list()));

        // Forgets earlier alerts, so the dialog waited for next must be the channel picker.
        ShadowAlertDialog.reset();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        HomeActivityTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Picker " + menu.getItem(0).getTitle() + ":");

        for (int i = 0; i < picker.getListView().getCount(); i++)
        {
            System.out.println("  " + picker.getListView().getItemAtPosition(i));
        }

        // Picks the second channel, then restarts with the negative button's version, which
        // HomeActivityTest expects to be 8.
        shadowOf(picker).clickOnItem(1);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued restart.
        shadowOf(Looper.getMainLooper()).idle();
        // A different currentActivity with its series dialog up means the new instance loaded
        // series 50 again from the same Intent.
        HomeActivityTest.waitFor(() -> HomeActivity.currentActivity != activity && HomeActivity.currentActivity.seriesDialog.isShowing());
        print("Screen after restart", HomeActivityTest.text(HomeActivity.currentActivity.getWindow().getDecorView(), ViewIds.TV_Home_Status));

        print("Server favourites", server.favourites);
        System.out.println("Server requests:");
        server.requests.forEach(request -> System.out.println("  " + request));
        // Stopped by hand, since this class has no tearDown.
        server.stop();
    }

    static void print(String label, Object value)
    {
        System.out.println(label + ": " + value);
    }
}
