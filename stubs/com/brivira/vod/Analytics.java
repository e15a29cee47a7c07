package com.brivira.vod;

import android.util.Log;

/**
 * Stand-in for the analytics service that the app reports its events to. That service is not
 * rebuilt here: each event is only logged.
 */
class Analytics
{
    static void trackEvent(String category, String action, String label, long value)
    {
        Log.i("Analytics", category + " - " + action + " - " + label + " - " + value);
    }
}
