// Stand-in for the analytics SDK's logger: errors always, info at INFO or DEBUG, debug at DEBUG,
// to android.util.Log.
package com.analytics.player.util;

import android.util.Log;

public class YouboraLog {

    private static final String TAG = "ANALYTICS";
    private static LogLevel logLevel = LogLevel.INFO;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void logException(Exception ex) {
        Log.e(TAG, Log.getStackTraceString(ex));
    }

    public static void logInfo(String msg) {
        if (logLevel == LogLevel.INFO || logLevel == LogLevel.DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (logLevel == LogLevel.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
