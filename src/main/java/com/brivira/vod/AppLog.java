/*
 * Routes all app logging through android.util.Log: the caller's type chooses only the priority,
 * and the tag names the category in the output.
 */
package com.brivira.vod;

import android.util.Log;

//-----------------------------------------------------------------------------
// AppLog
//-----------------------------------------------------------------------------
class AppLog
{
    static final int ADS = 1;
    static final int EXCEPTION = 2;
    static final int JSON_DETAILS = 3;
    static final int JSON_RESULTS = 4;
    static final int JSON_SUMMARY = 5;
    static final int OFFLINE = 6;

    /**
     * Exceptions are logged as errors, every other type as debug output.
     */
    static void log(int type, String tag, String text)
    {
        // Log.println takes the priority first and passes tag and text through unchanged.
        Log.println(type == EXCEPTION ? Log.ERROR : Log.DEBUG, tag, text);
    }
}
