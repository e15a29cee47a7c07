/*
 * Loads the episodes of one season, given as the first execute parameter, either from the server
 * or from a saved file, and on tablets shows them in the activity's episode list. The background
 * step builds a list of Episode objects and also writes shared activity state. That state is the
 * index of catalogPage.episodeId in the response and, after the interstitial, the season id and
 * the raw JSON. The UI step then copies the list into episodeItems and picks the next action,
 * which can be starting an EpisodeLoader.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brivira.vod.model.Episode;

//-----------------------------------------------------------------------------
// EpisodesTask
//-----------------------------------------------------------------------------
class EpisodesTask extends AsyncTask<Integer, Void, LinkedList>
{
    /**
     * Stored in the background step so that the UI step can log which season the result belongs
     * to.
     */
    int seasonId;
    final HomeActivity activity;

    EpisodesTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected LinkedList doInBackground(Integer... params)
    {
        return (loadEpisodes(params));
    }

    @Override
    protected void onPostExecute(LinkedList llEpisodesResult)
    {
        onEpisodesLoaded(llEpisodesResult);
    }

    protected LinkedList loadEpisodes(Integer... params)
    {
        JSONObject jsonObject = null;
        LinkedList results = new LinkedList();
        // One scratch Episode is filled for each element, and each list entry is new
        // Episode(episode) built from it.
        Episode episode = new Episode();
        // Read outside the try block, so execute must be given at least one Integer.
        seasonId = params[0];
        boolean bNewEpisodes = false;

        try
        {
            // With isOffline the season is read from the local "<seasonId>_seasoninfo" file
            // instead of the server.
            if (!HomeActivity.isOffline)
            {
                Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);
                params2.put(HomeActivity.resources.getStringArray(ApiKeys.Episodes_Request)[1], "" + seasonId);

                // The endpoint path is index 0 of Episodes_Request, and the season id key is index
                // 1.
                jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + HomeActivity.resources.getStringArray(ApiKeys.Episodes_Request)[0], params2, RequestType.DEFAULT);
            }
            else
            {
                jsonObject = activity.readJsonFromFile(seasonId + "_seasoninfo");
            }

            // With no response or no "results" array, the returned list is empty rather than null,
            // so onEpisodesLoaded still clears episodeItems.
            if (jsonObject != null && !jsonObject.isNull("results"))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int nNumResults = jsonArray.length();
                // Response keys by index: 0 is the id, 1 the episode number, 2 the title, 3 the
                // details and 4 the active flag.
                String[] Episodes_Response = HomeActivity.resources.getStringArray(ApiKeys.Episodes_Response);
                JSONObject episodeJson = null;

                for (int i = 0; i < nNumResults; i++)
                {
                    try
                    {
                        episodeJson = jsonArray.getJSONObject(i);
                        episode.id = episodeJson.getInt(Episodes_Response[0]);
                        episode.number = episodeJson.getInt(Episodes_Response[1]);
                        episode.title = episodeJson.getString(Episodes_Response[2]);
                        episode.details = episodeJson.getString(Episodes_Response[3]);
                        episode.active = episodeJson.getBoolean(Episodes_Response[4]);

                        // Records the array index i. If no element carries this id,
                        // selectedEpisodePosition keeps its previous value.
                        if (episode.id == HomeActivity.catalogPage.episodeId)
                        {
                            activity.selectedEpisodePosition = i;
                        }

                        // The offlineEpisodeIds lookup stops after the first episode found in it.
                        if (!bNewEpisodes)
                        {
                            if (activity.offlineEpisodeIds.contains(episode.id))
                            {
                                bNewEpisodes = true;
                            }
                        }

                        results.add(new Episode(episode));
                        AppLog.log(AppLog.JSON_DETAILS, "JSON Details", "Episodes (" + seasonId + ") - " + i + " - " + episode.toLogString(false));
                    }
                    catch (Exception e)
                    {
                        // A bad element is logged and left out of the results, and later elements
                        // still load.
                        AppLog.log(AppLog.EXCEPTION, "Exception", "Episodes (" + seasonId + ") - " + i + "/" + nNumResults + " - jsonObject = " + episodeJson + HomeActivity.NL + "e = " + e);
                    }
                }

                // The raw response is kept on the activity only after the interstitial. It is
                // cached when the series or season is listed or an episode was found in
                // offlineEpisodeIds, and never when read from file.
                if (activity.interstitialShown)
                {
                    activity.seasonId = seasonId;
                    // jsonObject still holds the whole response at this point, because the loop
                    // reads elements into episodeJson instead.
                    activity.seasonInfoJson = jsonObject.toString();

                    if (!HomeActivity.isOffline && (activity.offlineSeriesIds.contains(HomeActivity.seriesInfo.seriesId) ||
                                             activity.offlineSeasonIds.contains(activity.seasonId) ||
                                             bNewEpisodes))
                    {
                        activity.cacheSeasonInfo();
                    }
                }

                AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "Episodes (" + seasonId + ") - " + results.size() + "/" + nNumResults);
            }
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "Episodes - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
        }

        // Never null: a failure gives an empty or partial list.
        return results;
    }

    /**
     * Replaces the contents of episodeItems in place, then notifies episodeAdapter. While
     * loadingSeries is set, only the list is refreshed. When catalogPage.progress is above zero,
     * EpisodeLoader starts for catalogPage.episodeId instead.
     */
    protected void onEpisodesLoaded(LinkedList llEpisodesResult)
    {
        if (HomeActivity.isTablet)
        {
            // Because loadEpisodes never returns null, in practice only a missing episodeItems
            // list stops the update here.
            if (activity.episodeItems == null || llEpisodesResult == null)
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Episodes (" + seasonId + ") - Failed - llEpisodes and/or llNewEpisodes are null");
                return;
            }

            AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Episodes (" + seasonId + ") - OK - found " + llEpisodesResult.size());

            // Clearing first means an empty result leaves the list empty instead of still showing
            // the previous season.
            if (!activity.episodeItems.isEmpty())
            {
                activity.episodeItems.clear();
            }

            if (!llEpisodesResult.isEmpty())
            {
                activity.episodeItems.addAll(llEpisodesResult);
            }

            // The adapter is notified even for an empty list, so it drops the old rows.
            activity.episodeAdapter.notifyDataSetChanged();

            if (activity.loadingSeries)
            {
                activity.refreshEpisodeList(true);
            }
            else if (HomeActivity.catalogPage.progress > 0)
            {
                // Passes catalogPage.episodeId. With saved progress, that episode is loaded
                // instead of the list being shown.
                HomeActivity.executeTask(new EpisodeLoader(activity), HomeActivity.catalogPage.episodeId);
            }
            else
            {
                // On phone layout the list is not made visible here, but it is still refreshed.
                if (!HomeActivity.isPhoneLayout)
                {
                    activity.setEpisodeListVisible(true);
                }

                activity.refreshEpisodeList(true);
            }
        }
    }
}
