/*
 * Turns an episode id into a play screen in two steps. doInBackground scans the activity's episode
 * list for the id. onPostExecute, back on the main thread, logs the outcome and hands a found
 * episode to showPlayScreen.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import com.brivira.vod.model.Episode;

//-----------------------------------------------------------------------------
// EpisodeLoader
//-----------------------------------------------------------------------------
class EpisodeLoader extends AsyncTask<Integer, Void, Episode>
{
    /**
     * Finds one episode (params[0]) among activity.episodeItems and opens it on the play screen.
     */
    int episodeId;
    final HomeActivity activity;

    EpisodeLoader(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Returns null when the episode is not in the list.
     */
    @Override
    protected Episode doInBackground(Integer... params)
    {
        // Stored because onPostExecute gets only the result and still needs the id for its log
        // lines.
        episodeId = params[0];

        for (Episode episode : activity.episodeItems)
        {
            // The first match wins, so with duplicate ids the earlier list entry opens.
            if (episode.id == episodeId)
            {
                return episode;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Episode episode)
    {
        // A miss only logs; no dialog tells the user.
        if (episode == null)
        {
            AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Episode (" + episodeId + ") - Failed - not found");
            return;
        }

        AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Episode (" + episodeId + ") - OK - " + episode.toLogString(true));
        activity.showPlayScreen(episode);
    }
}
