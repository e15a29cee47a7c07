/*
 * Fetches the device advertising ID on a background thread through Google Play services and stores
 * it on the HomeActivity passed in. Nothing is handed back: doInBackground returns null and there
 * is no onPostExecute, so code that reads advertisingId must cope with it being unset or holding
 * an older value.
 */
package com.brivira.vod;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

//-----------------------------------------------------------------------------
// AdvertisingIdTask
//-----------------------------------------------------------------------------
class AdvertisingIdTask extends AsyncTask<Void, Void, Void>
{
    final HomeActivity activity;

    AdvertisingIdTask(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // getAdvertisingIdInfo blocks while it talks to Google Play services, which is why it
            // runs in doInBackground and not on the UI thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            // The ID is kept in activity.advertisingId. On any failure the field keeps its
            // previous value.
            activity.advertisingId = adInfo.getId();
            AppLog.log(AppLog.ADS, "Ads", "atGoogleAdvertisingID() - strGoogleAdvertisingID = " + activity.advertisingId);
        }
        catch (Exception e)
        {
            AppLog.log(AppLog.EXCEPTION, "Exception", "atGoogleAdvertisingID() - strGoogleAdvertisingID = " + activity.advertisingId + HomeActivity.NL + "e = " + e);
        }

        return null;
    }
}
