/*
 * Runs the series request off the main thread and applies the result on it. loadSeries builds the
 * request from HomeActivity's base parameters, parses the answer into the shared seriesInfo and
 * dataManager, and keeps the first season id in a field. onSeriesLoaded then uses that field to go
 * on, which relies on AsyncTask running onPostExecute only after doInBackground has returned.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//-----------------------------------------------------------------------------
// SeriesLoader
//-----------------------------------------------------------------------------
class SeriesLoader extends AsyncTask<Integer, Void, Boolean>
{
    /**
     * Loads one series (params[0]) into seriesInfo. On tablets it then shows the series dialog and
     * loads the episodes of the series' first season.
     */
    int seriesId;
    int firstSeasonId;
    final HomeActivity activity;

    SeriesLoader(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return (loadSeries(params));
    }

    @Override
    protected void onPostExecute(Boolean bResult)
    {
        onSeriesLoaded(bResult);
    }

    /**
     * Returns false when the request fails or the answer lacks a key.
     */
    protected Boolean loadSeries(Integer... params)
    {
        // Kept in a field for the log lines in onSeriesLoaded.
        seriesId = params[0];
        JSONObject jsonObject = null;

        try
        {
            String[] Series_Request = HomeActivity.resources.getStringArray(ApiKeys.Series_Request);
            Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);
            // Copies the base map so the series id goes into this request only; item 1 of
            // Series_Request names the parameter.
            params2.put(Series_Request[1], "" + seriesId);

            // Item 0 of Series_Request is the path after apiBaseUrl. A failed request gives null,
            // so the first get below throws into the catch.
            jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + Series_Request[0], params2, RequestType.DEFAULT);

            String[] Series_Response = HomeActivity.resources.getStringArray(ApiKeys.Series_Response);
            // Fields are written one at a time, so an answer that lacks a later key leaves the
            // earlier ones changed.
            HomeActivity.seriesInfo.seriesId = seriesId;
            HomeActivity.seriesInfo.id = jsonObject.getInt(Series_Response[0]);
            HomeActivity.seriesInfo.seriesTitle = jsonObject.getString(Series_Response[1]);
            HomeActivity.dataManager.category = jsonObject.getString(Series_Response[2]);
            HomeActivity.seriesInfo.imageUrl = jsonObject.getString(Series_Response[3]);
            // Only the first entry of the season array is kept; an empty array throws and fails
            // the load.
            firstSeasonId = jsonObject.getJSONArray(Series_Response[4]).getInt(0);
            AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "Series (" + seriesId + ") - " + HomeActivity.seriesInfo.seriesTitle);
            return true;
        }
        catch (Exception e)
        {
            // jsonObject is logged as is, and it is null when the request itself failed.
            AppLog.log(AppLog.EXCEPTION, "Exception", "Series (" + seriesId + ") - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
            return false;
        }
    }

    protected void onSeriesLoaded(Boolean bResult)
    {
        // Cleared before the tablet check, so it drops on phones and after a failure too.
        activity.loadingVods = false;

        // On other devices nothing more happens here, not even a log line.
        if (HomeActivity.isTablet)
        {
            if (bResult)
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Series (" + seriesId + ") - OK");
                activity.showSeriesDialog();
                // The episode load starts only after the dialog is shown, and only when a
                // successful loadSeries has set firstSeasonId.
                HomeActivity.executeTask(new EpisodesTask(activity), firstSeasonId);
            }
            else
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "Series (" + seriesId + ") - Failed");
            }
        }
    }
}
