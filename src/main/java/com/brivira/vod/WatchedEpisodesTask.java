/*
 * Fetches one series' per-episode watch progress, from the server or from a saved file when
 * offline, and sorts the episode ids by how much of each was watched. The background step fills
 * the task's two id lists. It may also cache the raw response, refresh offline data and start a
 * SeriesLoader. On tablets, the UI step then replaces the activity's watched id lists with the
 * task's lists and redraws the episode list. The SeriesLoader is started from doInBackground,
 * before onWatchedEpisodesLoaded has updated those activity lists.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//-----------------------------------------------------------------------------
// WatchedEpisodesTask
//-----------------------------------------------------------------------------
class WatchedEpisodesTask extends AsyncTask<Integer, Void, Boolean>
{
    /**
     * Loads watch progress for one series (params[0]). On tablets fullyWatchedIds gets the fully
     * watched episode ids and partiallyWatchedIds the partially watched ones.
     */
    private ArrayList partiallyWatched = new ArrayList();
    /**
     * Both lists are raw ArrayLists of boxed Integer episode ids, kept in response order.
     */
    private ArrayList fullyWatched = new ArrayList();
    /**
     * Stored so that the UI step can log which series the result belongs to.
     */
    int seriesId;
    final HomeActivity activity;

    WatchedEpisodesTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return (loadWatchedEpisodes(params));
    }

    @Override
    protected void onPostExecute(Boolean bResult)
    {
        onWatchedEpisodesLoaded(bResult);
    }

    /**
     * Returns false if the request fails, the response has no watched episodes array, or any
     * single item fails. Items parsed around a failure are still collected. When loadingVods is
     * set, SeriesLoader starts from this background thread whatever the outcome.
     */
    protected Boolean loadWatchedEpisodes(Integer... params)
    {
        boolean bRetVal = true;
        // Read before the try block, so execute needs at least one Integer.
        seriesId = params[0];
        JSONObject jsonObject = null;
        boolean bNewEpisodes = false;

        try
        {
            if (!HomeActivity.isOffline)
            {
                Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);
                params2.put(HomeActivity.resources.getStringArray(ApiKeys.WatchedEpisodes_Request)[1], "" + seriesId);

                jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + HomeActivity.resources.getStringArray(ApiKeys.WatchedEpisodes_Request)[0], params2, RequestType.DEFAULT);
            }
            else
            {
                // When offline, reads the saved file whose name is the series id followed by
                // "_seriesepisodeswatched".
                jsonObject = activity.readJsonFromFile(seriesId + "_seriesepisodeswatched");
            }

            if (jsonObject != null && !jsonObject.isNull("watchedEpisodes"))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("watchedEpisodes");
                int nNumResults = jsonArray.length();
                int episodeId;
                int seasonId;
                int nActualTime;
                int nTotalTime;
                int nPercentWatched;
                // Response keys by index: 0 is the episode id, 1 the season id, 2 the total time
                // and 3 the watched time.
                String[] WatchedEpisodes_Response = HomeActivity.resources.getStringArray(ApiKeys.WatchedEpisodes_Response);
                JSONObject episodeJson = null;

                for (int i = 0; i < nNumResults; i++)
                {
                    try
                    {
                        episodeJson = jsonArray.getJSONObject(i);

                        episodeId = episodeJson.getInt(WatchedEpisodes_Response[0]);
                        seasonId = episodeJson.getInt(WatchedEpisodes_Response[1]);
                        nTotalTime = episodeJson.getInt(WatchedEpisodes_Response[2]);
                        nActualTime = episodeJson.getInt(WatchedEpisodes_Response[3]);

                        // Integer percentage, rounded down. For example, 540 of 600 gives 90 and
                        // counts as fully watched, while 539 of 600 gives 89 and counts as
                        // partial. A zero total throws ArithmeticException, which the item catch
                        // turns into a false result. A watched time above about 21 million
                        // overflows the multiplication.
                        nPercentWatched = nActualTime * 100 / nTotalTime;

                        // A result of zero percent, such as 5 of 600, puts the id in neither list.
                        if (nPercentWatched > 0)
                        {
                            if (nPercentWatched >= 90)
                            {
                                fullyWatched.add(episodeId);
                            }
                            else
                            {
                                partiallyWatched.add(episodeId);
                            }
                        }

                        if (!bNewEpisodes)
                        {
                            // Marks new content when the episode is in offlineEpisodeIds or its
                            // season in offlineSeasonIds. It is checked only until the first hit.
                            if (activity.offlineEpisodeIds.contains(episodeId) || activity.offlineSeasonIds.contains(seasonId))
                            {
                                bNewEpisodes = true;
                            }
                        }

                        AppLog.log(AppLog.JSON_DETAILS, "JSON Details", "WatchedEpisodes (" + seriesId + ") - " + i + " - " + episodeId + " - " + nPercentWatched);
                    }
                    catch (Exception e)
                    {
                        // The failed item is skipped and the loop goes on. The whole result
                        // becomes false, so onWatchedEpisodesLoaded discards the ids collected
                        // from the other items.
                        bRetVal = false;
                        AppLog.log(AppLog.EXCEPTION, "Exception", "WatchedEpisodes (" + seriesId + ") - " + i + "/" + nNumResults + " - jsonObject = " + episodeJson + HomeActivity.NL + "e = " + e);
                    }
                }

                // The raw response is kept only after the interstitial. The series is refreshed
                // when it is listed in offlineSeriesIds or new content was seen, and never when
                // read from file.
                if (activity.interstitialShown)
                {
                    // jsonObject still holds the full response here, because elements are read
                    // into episodeJson.
                    activity.seriesEpisodesWatchedJson = jsonObject.toString();

                    if (!HomeActivity.isOffline && (activity.offlineSeriesIds.contains(seriesId) || bNewEpisodes))
                    {
                        activity.refreshSeriesWatched(seriesId);
                    }
                }

                AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "WatchedEpisodes (" + seriesId + ") - " + nNumResults);
            }
            else
            {
                // A null response and a missing "watchedEpisodes" key both count as failure.
                bRetVal = false;
            }
        }
        catch (Exception e)
        {
            bRetVal = false;
            AppLog.log(AppLog.EXCEPTION, "Exception", "WatchedEpisodes - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
        }

        if (activity.loadingVods)
        {
            // Runs whatever the value of isTablet, unlike the UI step, and receives the same
            // seriesId.
            HomeActivity.executeTask(new SeriesLoader(activity), seriesId);
        }

        return bRetVal;
    }

    protected void onWatchedEpisodesLoaded(Boolean bResult)
    {
        if (HomeActivity.isTablet)
        {
            if (bResult)
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "WatchedEpisodes (" + seriesId + ") - OK - found " + fullyWatched.size() + " fully watched and " + partiallyWatched.size() + " partially watched");

                // The old ids are cleared first so that ids from a previous series do not remain.
                // An empty result leaves both activity lists empty.
                if (!activity.fullyWatchedIds.isEmpty())
                {
                    activity.fullyWatchedIds.clear();
                }

                if (!activity.partiallyWatchedIds.isEmpty())
                {
                    activity.partiallyWatchedIds.clear();
                }

                if (!fullyWatched.isEmpty())
                {
                    activity.fullyWatchedIds.addAll(fullyWatched);
                }

                if (!partiallyWatched.isEmpty())
                {
                    activity.partiallyWatchedIds.addAll(partiallyWatched);
                }

                // The adapter is not notified here while loadingVods is set or on phone layout.
                if (!activity.loadingVods && !HomeActivity.isPhoneLayout)
                {
                    activity.episodeAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "WatchedEpisodes (" + seriesId + ") - Failed");
            }
        }
    }
}
