/*
 * Fetches the channel list from the server in the background, then on tablets shows a dialog to
 * pick a channel and a mode. loadChannels fills the channels field. The dialog's listeners read
 * that field later through their parent reference: ChannelSelectListener copies the tapped entry
 * into static HomeActivity settings, and each of the three buttons sets appVersion and restarts
 * the app. The picker is only built after loadChannels has returned, so the list is complete when
 * rows are tapped.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//-----------------------------------------------------------------------------
// ChannelListTask
//-----------------------------------------------------------------------------
class ChannelListTask extends AsyncTask<Void, Void, Boolean>
{
    /**
     * Filled on the background thread and read on the UI thread by showChannelPicker and
     * ChannelSelectListener. Its indexes match the dialog rows one to one.
     */
    LinkedList<ChannelInfo> channels;
    final HomeActivity activity;

    ChannelListTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return (loadChannels(params));
    }

    @Override
    protected void onPostExecute(Boolean bResult)
    {
        showChannelPicker(bResult);
    }

    protected Boolean loadChannels(Void... params)
    {
        JSONObject jsonObject = null;
        channels = new LinkedList<>();
        // One scratch object is filled for each array element, and each list entry is built from
        // it with new ChannelInfo(activity, channelInfo).
        ChannelInfo channelInfo = new ChannelInfo(activity);

        try
        {
            // A new map built from the shared base parameters, so this request does not change
            // baseRequestParams.
            Map<String, String> params2 = new HashMap<>(HomeActivity.baseRequestParams);

            jsonObject = activity.postRequest(HomeActivity.apiBaseUrl + HomeActivity.resources.getStringArray(ApiKeys.GetListOfChannels_Request)[0], params2, RequestType.DEFAULT);

            if (jsonObject != null && !jsonObject.isNull("results"))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                int nNumResults = jsonArray.length();
                // Field names come from a string-array resource: index 0 is the id, 1 the name, 2
                // the language code and 3 the text direction.
                String[] GetListOfChannels_Response = HomeActivity.resources.getStringArray(ApiKeys.GetListOfChannels_Response);

                for (int i = 0; i < nNumResults; i++)
                {
                    // A malformed element is logged and skipped, and later elements still load. As
                    // a result, channels can be shorter than the array, which the summary log
                    // shows as, for example, 4/5.
                    try
                    {
                        jsonObject = jsonArray.getJSONObject(i);
                        channelInfo.id = jsonObject.getInt(GetListOfChannels_Response[0]);
                        channelInfo.name = jsonObject.getString(GetListOfChannels_Response[1]);
                        channelInfo.language = activity.toAndroidLanguageCode(jsonObject.getString(GetListOfChannels_Response[2]));
                        // Only "ltr", in any letter case, gives left-to-right. Any other string
                        // gives false.
                        channelInfo.leftToRight = jsonObject.getString(GetListOfChannels_Response[3]).equalsIgnoreCase("ltr");
                        channels.add(new ChannelInfo(activity, channelInfo));
                        AppLog.log(AppLog.JSON_DETAILS, "JSON Details", "ListOfChannels - " + i + " - " + channelInfo);
                    }
                    catch (Exception e)
                    {
                        AppLog.log(AppLog.EXCEPTION, "Exception", "ListOfChannels - " + i + "/" + nNumResults + " - jsonArray = " + jsonArray + HomeActivity.NL + "e = " + e);
                    }
                }

                AppLog.log(AppLog.JSON_SUMMARY, "JSON Summary", "ListOfChannels - " + channels.size() + "/" + nNumResults);
            }
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "ListOfChannels - jsonObject = " + jsonObject + HomeActivity.NL + "e = " + e);
        }

        // Returns true even when the request failed. showChannelPicker checks for an empty list
        // instead of using this flag.
        return true;
    }

    protected void showChannelPicker(Boolean bResult)
    {
        if (HomeActivity.isTablet)
        {
            // When the load failed or returned no channels, no dialog appears and the only trace
            // is this log line.
            if (channels == null || channels.isEmpty())
            {
                AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "ListOfChannels - Failed - llChannels is null");
                return;
            }

            AppLog.log(AppLog.JSON_RESULTS, "JSON Results", "ListOfChannels - OK - Size = " + channels.size());
            String[] channelLabels = new String[channels.size()];

            for (int i = 0; i < channels.size(); i++)
            {
                // Each label is "id - name - language", for example "12 - News - en".
                channelLabels[i] = channels.get(i).id + " - " + channels.get(i).name + " - " + channels.get(i).language;
            }

            // The -1 shows the list with no row preselected. The static channel settings change
            // only if the user taps a row before pressing one of the buttons.
            DialogHelper.createDialogBuilder().setTitle(StringIds.TV_Admin_ChangeApp).

                setSingleChoiceItems(channelLabels, -1, new ChannelSelectListener(ChannelListTask.this)).

                setPositiveButton("DRM Classic", new DrmClassicListener(ChannelListTask.this)).

                setNeutralButton("DRM Modular", new DrmModularListener(ChannelListTask.this)).

                setNegativeButton("STB", new StbButtonListener(ChannelListTask.this)).create().show();
        }
    }
}
