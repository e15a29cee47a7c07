/*
 * Sends one favourites edit request for a single item to the server and, on tablets, applies the
 * outcome to the UI. execute must be given two Integers: the item id, then the item type. editFavs
 * stores them in fields so that onEditFavsResult can still use the id after the background step. A
 * true response flag updates the shared static favoriteIds, logs an analytics event and refreshes
 * favourite buttons when a relevant screen is open. Any other outcome shows an error message.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//-----------------------------------------------------------------------------
// EditFavsTask
//-----------------------------------------------------------------------------
class EditFavsTask extends AsyncTask<Integer, Void, Boolean>
{
    int itemId;
    int itemType;
    final HomeActivity activity;

    EditFavsTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return (editFavs(params));
    }

    @Override
    protected void onPostExecute(Boolean bRetVal)
    {
        onEditFavsResult(bRetVal);
    }

    protected Boolean editFavs(Integer... params)
    {
        boolean bRetVal = false;
        // At least two parameters are needed. These reads come before the try block, so a short
        // array is not caught here.
        itemId = params[0];
        itemType = params[1];
        JSONObject jsonObject = null;

        try
        {
            Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);
            // Request keys come from the EditFavs_Request array: index 0 is the endpoint path, 1
            // the item id key and 2 the item type key. Both values are sent as decimal strings.
            params2.put(HomeActivity.resources.getStringArray(ApiKeys.EditFavs_Request)[1], "" + itemId);
            params2.put(HomeActivity.resources.getStringArray(ApiKeys.EditFavs_Request)[2], "" + itemType);

            jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + HomeActivity.resources.getStringArray(ApiKeys.EditFavs_Request)[0], params2, RequestType.DEFAULT);

            // A null or empty response leaves the result false, the same as an exception does.
            if (jsonObject != null && jsonObject.length() > 0)
            {
                // Success is the boolean stored under the first response key. If that key is
                // missing, getBoolean throws, the exception is caught and the result stays false.
                bRetVal = jsonObject.getBoolean(HomeActivity.resources.getStringArray(ApiKeys.EditFavs_Response)[0]);
                AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "EditFavs - " + bRetVal);
            }
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "EditFavs - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
        }

        return bRetVal;
    }

    /**
     * Whether the item was added or removed is read from favoriteIds. An id not yet present
     * counts as added and is inserted; a present id counts as removed. Two successful responses
     * for the same id therefore cancel out.
     */
    protected void onEditFavsResult(Boolean bResult)
    {
        if (HomeActivity.isTablet)
        {
            // Dismissed on both success and failure, so progressDialog must already exist when
            // this task finishes.
            activity.progressDialog.dismiss();
            String title = "";
            boolean bSeriesItem = false;

            if (bResult)
            {
                if (HomeActivity.isSeriesMode)
                {
                    bSeriesItem = true;

                    // In series mode the title is the series title when the id matches the current
                    // series, and the selected VOD's title otherwise. The title is used only for
                    // logs and analytics.
                    if (HomeActivity.seriesInfo.id == itemId)
                    {
                        title = HomeActivity.seriesInfo.seriesTitle;
                    }
                    else
                    {
                        title = HomeActivity.selectedVod.title;
                    }
                }
                else
                {
                    title = HomeActivity.selectedVod.title;
                }

                if (!HomeActivity.favoriteIds.contains(itemId))
                {
                    AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "EditFavs - OK - Adding " + itemId + " - " + title);
                    Analytics.trackEvent(HomeActivity.dataManager.category, "FAVORITES_ADD", title, 0L);
                    HomeActivity.favoriteIds.add(itemId);
                }
                else
                {
                    AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "EditFavs - OK - Removing " + itemId + " - " + title);
                    Analytics.trackEvent(HomeActivity.dataManager.category, "FAVORITES_REMOVE", title, 0L);
                    // The Integer cast selects remove(Object), so the id is removed by value and
                    // is never treated as a position.
                    HomeActivity.favoriteIds.remove((Integer) itemId);
                }

                // Buttons are refreshed in three cases. For a non-series item, when the VOD or
                // series dialog is showing. For a series item, when the series dialog is showing
                // or, on phone layout, the alternate player dialog. Otherwise, whenever the play
                // screen is current.
                if ((!bSeriesItem && (activity.vodDialog.isShowing() || activity.seriesDialog.isShowing())) || (bSeriesItem && (activity.seriesDialog.isShowing() || (HomeActivity.isPhoneLayout && activity.altPlayerDialog.isShowing()))) || (activity.currentScreen == ViewIds.VG_Vod_Play))
                {
                    HomeActivity.updateFavoriteButtons(itemId);
                }
            }
            else
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "EditFavs - Failed - " + itemId);
                DialogHelper.showMessage(StringIds.T_FavsUpdate, StringIds.M_FavsNotUpdated);
            }
        }
    }
}
