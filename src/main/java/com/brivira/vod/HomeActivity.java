/*
 * Hosts the catalogue screen. onCreate reads screen size and settings into static fields, builds
 * the parameters every API request starts from, wires the series, episode and play dialogs, and
 * starts background tasks on the thread pool. The tasks report back by writing this activity's
 * fields and calling its show and refresh methods. Many fields are static, so they outlive
 * recreate() and reach helper classes through currentActivity. postRequest, readJsonFromFile and
 * writeToFile are the I/O the tasks use online and offline. A launch Intent with a positive
 * seriesId starts the series path.
 */
package com.brivira.vod;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

import com.brivira.vod.model.Episode;
import com.brivira.vod.model.PaymentMethod;

//-----------------------------------------------------------------------------
// HomeActivity
//-----------------------------------------------------------------------------
public class HomeActivity extends Activity
{
    /**
     * The catalog entry that the launching Intent names: a series, one of its episodes and the
     * progress to resume that episode at.
     */
    static class CatalogPage
    {
        int seriesId;
        int episodeId;
        int progress;
    }

    /**
     * id comes from the series answer and is what favourites send. seriesId is the id the series
     * was requested with and names its offline files, such as 50.png.
     */
    static class SeriesInfo
    {
        int id;
        int seriesId;
        String seriesTitle;
        String imageUrl;
    }

    /**
     * category holds the category from the latest series answer.
     */
    static class DataManager
    {
        String category;
    }

    static final String NL = "\n";
    /**
     * Passed with an item id to EditFavsTask to say which kind of item the id names; the tests'
     * server records them as type:id, such as 1:50.
     */
    static final int ITEM_TYPE_SERIES = 1;
    static final int ITEM_TYPE_EPISODE = 2;

    /**
     * Set in each onCreate, so after recreate() it names the new instance; the static helpers here
     * and DialogHelper act through it.
     */
    static HomeActivity currentActivity;
    static Resources resources;
    static boolean isTablet;
    static boolean isPhoneLayout;
    static String apiBaseUrl;
    /**
     * Read from resources on every start. The tests set it to true after saving answers and then
     * expect the same lists back with the server stopped.
     */
    static boolean isOffline;
    /**
     * Stays set across recreate(), so onCreate reads the settings only while it is null; the tests
     * reset it to null to start from the settings.
     */
    static String appServerId;
    static String appLanguage;
    static String appVersion;
    /**
     * Rebuilt on each start from the three values above. Request code copies it before adding its
     * own keys, as SeriesLoader does, so the shared map keeps only these three.
     */
    static Map<String, String> baseRequestParams;

    static CatalogPage catalogPage = new CatalogPage();
    static SeriesInfo seriesInfo = new SeriesInfo();
    static DataManager dataManager = new DataManager();
    /**
     * Holds an Episode with id 0 until an episode is chosen; seriesInfo.id also starts at 0, and
     * updateFavoriteButtons compares against both.
     */
    static Episode selectedVod = new Episode();
    static boolean isSeriesMode;

    /**
     * The ids of the items marked favourite.
     */
    static List<Integer> favoriteIds = new ArrayList<>();

    String advertisingId;
    boolean interstitialShown;
    /**
     * loadingVods is raised while a series launch is in progress and lowered by SeriesLoader when
     * its answer arrives, whether or not the load succeeded.
     */
    boolean loadingVods;
    boolean loadingSeries;
    int currentScreen;

    ProgressDialog progressDialog;
    Dialog seriesDialog;
    Dialog vodDialog;
    Dialog altPlayerDialog;
    Button seriesFavButton;
    Button vodFavButton;
    Button playFavButton;
    ListView episodeList;

    /**
     * The adapter's backing list: change it in place, then call refreshEpisodeList. Replacing the
     * list object would detach it from the adapter.
     */
    List<Episode> episodeItems = new ArrayList<>();
    ArrayAdapter<Episode> episodeAdapter;
    int selectedEpisodePosition;
    int seasonId;
    /**
     * These answers are kept as text so keepSeriesOffline can write them to the files read later
     * when offline.
     */
    String seasonInfoJson;
    String seriesEpisodesWatchedJson;

    /**
     * The partly and fully watched episode ids, and the episode, series and season ids kept
     * offline.
     */
    ArrayList<Integer> partiallyWatchedIds = new ArrayList<>();
    ArrayList<Integer> fullyWatchedIds = new ArrayList<>();
    ArrayList<Integer> offlineEpisodeIds = new ArrayList<>();
    ArrayList<Integer> offlineSeriesIds = new ArrayList<>();
    ArrayList<Integer> offlineSeasonIds = new ArrayList<>();

    /**
     * Null until the payment answer has been applied; the tests treat non-null as loaded.
     */
    PaymentMethod[] paymentOptions;
    int defaultPaymentMethod;
    boolean isSmartPayEnabled;
    boolean isPaypalEnabled;
    boolean isMmitEnabled;
    boolean isDebitEnabled;
    String smartPayDescription;
    String payPalCurrency;
    String payPalDescription;
    String mmitDescription;
    String debitDescription;

    /**
     * The first channel, language and version come from the settings; a picked channel and
     * version stay for the restart, which rebuilds baseRequestParams from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        resources = getResources();
        // Example: a smallest width of 650 dp makes isTablet and isPhoneLayout both true. 800 dp,
        // as in the tests, gives a tablet with the wide layout, so the play screen opens in place.
        int nSmallestWidth = resources.getConfiguration().smallestScreenWidthDp;
        isTablet = nSmallestWidth >= 600;
        isPhoneLayout = nSmallestWidth < 720;
        apiBaseUrl = getString(R.string.api_base_url);
        isOffline = resources.getBoolean(R.bool.offline);

        // Only the first start in a process reads these; recreate() leaves the static values set,
        // so a channel picked before the restart is kept.
        if (appServerId == null)
        {
            appServerId = getString(R.string.app_server_id);
            appLanguage = getString(R.string.app_language);
            appVersion = getString(R.string.app_version);
        }

        // A new map on each start, so the values above replace those of the previous instance.
        baseRequestParams = new HashMap<>();
        baseRequestParams.put("serverId", appServerId);
        baseRequestParams.put("language", appLanguage);
        baseRequestParams.put("version", appVersion);

        setContentView(R.layout.home);
        ((TextView) findViewById(ViewIds.TV_Home_Status)).setText(appServerId + " - " + appLanguage + " - " + appVersion);
        playFavButton = findViewById(ViewIds.BT_Play_Fav);
        // Reads selectedVod at click time, so the button follows whichever episode was last shown.
        playFavButton.setOnClickListener(v -> editFavourite(selectedVod.id, ITEM_TYPE_EPISODE));
        // Must come before the tasks below, because their callbacks use the dialogs, buttons and
        // adapter built there.
        createDialogs();

        // Interstitial ads come from an ad service that is not rebuilt here: this plain stand-in
        // counts the interstitial as shown.
        interstitialShown = true;
        // Both tasks run in parallel on the thread pool and write their results into this
        // instance's fields.
        executeTask(new AdvertisingIdTask(this));
        executeTask(new PaymentMethodsTask(this));

        Intent intent = getIntent();
        // A fresh page on each start, so extras missing from the Intent read as 0 instead of
        // keeping the previous instance's values.
        catalogPage = new CatalogPage();
        catalogPage.seriesId = intent.getIntExtra("seriesId", 0);
        catalogPage.episodeId = intent.getIntExtra("episodeId", 0);
        catalogPage.progress = intent.getIntExtra("progress", 0);
        // A seriesId of 0 or below, including an absent extra, means no series path.
        isSeriesMode = catalogPage.seriesId > 0;

        if (isSeriesMode)
        {
            loadingVods = true;
            executeTask(new WatchedEpisodesTask(this), catalogPage.seriesId);
        }
    }

    private void createDialogs()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(StringIds.Please_Wait));
        altPlayerDialog = new Dialog(this);

        seriesDialog = new Dialog(this);
        seriesDialog.setContentView(R.layout.series_dialog);
        seriesFavButton = seriesDialog.findViewById(ViewIds.BT_Series_Fav);
        seriesFavButton.setOnClickListener(v -> editFavourite(seriesInfo.id, ITEM_TYPE_SERIES));
        seriesDialog.findViewById(ViewIds.BT_Series_Download).setOnClickListener(v -> keepSeriesOffline());
        episodeList = seriesDialog.findViewById(ViewIds.LV_Series_Episodes);
        // The adapter shows each Episode through its toString, such as "2. Low Tide", and reads
        // episodeItems directly.
        episodeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, episodeItems);
        episodeList.setAdapter(episodeAdapter);
        // The clicked position indexes episodeItems, the adapter's own list.
        episodeList.setOnItemClickListener((parent, view, position, id) -> showVodDialog(episodeItems.get(position)));

        vodDialog = new Dialog(this);
        vodDialog.setContentView(R.layout.vod_dialog);
        vodFavButton = vodDialog.findViewById(ViewIds.BT_Vod_Fav);
        // vodFavButton and playFavButton both toggle selectedVod, so updateFavoriteButtons sets
        // their texts together.
        vodFavButton.setOnClickListener(v -> editFavourite(selectedVod.id, ITEM_TYPE_EPISODE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // A single item. onOptionsItemSelected does not check which item was chosen.
        menu.add(StringIds.TV_Admin_ChangeApp);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Loads the channel list; the tests expect a picker dialog to follow, whose buttons
        // restart the app on the picked channel.
        executeTask(new ChannelListTask(this));
        return true;
    }

    /**
     * Shows what SeriesLoader last stored in seriesInfo, so it belongs after a successful load.
     */
    void showSeriesDialog()
    {
        ((TextView) seriesDialog.findViewById(ViewIds.TV_Series_Title)).setText(seriesInfo.seriesTitle);
        updateFavoriteButtons(seriesInfo.id);
        seriesDialog.show();
    }

    void showVodDialog(Episode episode)
    {
        // Set before updateFavoriteButtons, which compares against selectedVod.id to decide
        // whether to update the episode buttons.
        selectedVod = episode;
        ((TextView) vodDialog.findViewById(ViewIds.TV_Vod_Title)).setText(episode.title);
        updateFavoriteButtons(episode.id);
        vodDialog.show();
    }

    /**
     * The play screen: a dialog on phone layout, else the VG_Vod_Play view in place of the
     * series dialog.
     */
    void showPlayScreen(Episode episode)
    {
        selectedVod = episode;
        // Recorded so code and tests can tell that the play screen is open.
        currentScreen = ViewIds.VG_Vod_Play;

        // On the 800 dp test screen isPhoneLayout is false, so the series dialog closes and the
        // in-place view shows.
        if (isPhoneLayout)
        {
            altPlayerDialog.setTitle(episode.title);
            altPlayerDialog.show();
        }
        else
        {
            seriesDialog.dismiss();
            ((TextView) findViewById(ViewIds.TV_Play_Title)).setText(episode.title);
            findViewById(ViewIds.VG_Vod_Play).setVisibility(View.VISIBLE);
        }

        updateFavoriteButtons(episode.id);
    }

    void editFavourite(int itemId, int itemType)
    {
        // Shown before the task starts; the tests expect it hidden again once favoriteIds has
        // changed.
        progressDialog.show();
        executeTask(new EditFavsTask(this), itemId, itemType);
    }

    /**
     * Keeps the open series offline: its image is downloaded and the answers kept for it are
     * written to the files that the tasks read offline.
     */
    void keepSeriesOffline()
    {
        // The image download runs in the background, while the two text files below are written on
        // the calling thread before this method returns.
        offlineSeriesIds.add(seriesInfo.seriesId);
        // Saves to <seriesId>.png, for example 50.png for series 50, from seriesInfo.imageUrl.
        executeTask(new ImageDownloadTask(this), seriesInfo.seriesId + ".png", seriesInfo.imageUrl);
        cacheSeasonInfo();
        refreshSeriesWatched(seriesInfo.seriesId);
    }

    /**
     * Each favourite button that shows the item shows whether favoriteIds holds it.
     */
    static void updateFavoriteButtons(int id)
    {
        // contains boxes id and compares by value, so 50 matches a stored Integer 50.
        int nText = favoriteIds.contains(id) ? StringIds.Favourite_On : StringIds.Favourite_Off;

        // Before any series or episode is chosen both ids are 0, so a call with 0 updates all
        // three buttons.
        if (seriesInfo.id == id)
        {
            currentActivity.seriesFavButton.setText(nText);
        }

        if (selectedVod.id == id)
        {
            currentActivity.vodFavButton.setText(nText);
            currentActivity.playFavButton.setText(nText);
        }
    }

    void refreshEpisodeList(boolean scroll)
    {
        // Needed after every change to episodeItems, because the adapter reads that list but is
        // not told when it changes.
        episodeAdapter.notifyDataSetChanged();

        if (scroll)
        {
            episodeList.setSelection(selectedEpisodePosition);
        }
    }

    void setEpisodeListVisible(boolean visible)
    {
        episodeList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void restartApp()
    {
        // Builds a new instance that runs onCreate again. Static fields, including a picked
        // channel, survive; instance fields such as the lists start empty.
        recreate();
    }

    @SafeVarargs
    static <Params> AsyncTask<Params, ?, ?> executeTask(AsyncTask<Params, ?, ?> task, Params... params)
    {
        // THREAD_POOL_EXECUTOR lets tasks run at the same time instead of one after another as
        // AsyncTask.execute would. The returned task lets the tests block on get().
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Android's Locale still uses the old codes for Hebrew, Yiddish and Indonesian.
     */
    String toAndroidLanguageCode(String code)
    {
        // Locale.ROOT keeps the lowering independent of the device locale; for example, "HE"
        // becomes "he" and then "iw".
        String language = code.toLowerCase(Locale.ROOT);

        switch (language)
        {
            case "he":
                return "iw";
            case "yi":
                return "ji";
            case "id":
                return "in";
            default:
                return language;
        }
    }

    /**
     * POSTs the parameters as a form and returns the answer, or null when the request fails.
     */
    JSONObject postRequest(String url, Map<String, String> params, RequestType type)
    {
        try
        {
            StringBuilder body = new StringBuilder();

            // Example: {version=3, language=en} gives "version=3&language=en" or the reverse,
            // since HashMap fixes no order; URLEncoder turns a space into +.
            for (Map.Entry<String, String> param : params.entrySet())
            {
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.toString().getBytes("UTF-8"));
            }

            // An error status makes getInputStream throw, which lands in the catch below and
            // yields null like any other failure.
            return readJson(connection.getInputStream());
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "postRequest - " + url + NL + "e = " + e);
            return null;
        }
    }

    JSONObject readJsonFromFile(String name)
    {
        try
        {
            // A missing file makes openFileInput throw, so an answer that was never saved reads as
            // null.
            return readJson(openFileInput(name));
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "readJsonFromFile - " + name + NL + "e = " + e);
            return null;
        }
    }

    private static JSONObject readJson(InputStream in) throws Exception
    {
        try (Scanner scanner = new Scanner(in, "UTF-8"))
        {
            // \A matches only at the start of input, so next() returns the whole stream as one
            // token; an empty stream makes next() throw.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    void cacheSeasonInfo()
    {
        writeToFile(seasonId + "_seasoninfo", seasonInfoJson);
    }

    void refreshSeriesWatched(int id)
    {
        writeToFile(id + "_seriesepisodeswatched", seriesEpisodesWatchedJson);
    }

    private void writeToFile(String name, String text)
    {
        // MODE_PRIVATE replaces any earlier contents of the file; for example, seasonId 501 writes
        // 501_seasoninfo.
        try (FileOutputStream fos = openFileOutput(name, MODE_PRIVATE))
        {
            // A null text throws here and is only logged, like any other write failure.
            fos.write(text.getBytes("UTF-8"));
            AppLog.log(AppLog.OFFLINE, "Offline", "Saved " + name);
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "writeToFile - " + name + NL + "e = " + e);
        }
    }
}
