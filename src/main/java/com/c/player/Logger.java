/*
 * Static logger that writes to the Android log under one fixed tag and passes its level on to the
 * analytics library's logger. Errors are always printed, info at INFO or DEBUG, debug only at
 * DEBUG, with INFO as the default.
 */
package com.c.player;

import android.util.Log;

import com.analytics.player.util.LogLevel;
import com.analytics.player.util.YouboraLog;

public class Logger {

    private static final String PRE = "PLUGIN_EXO";
    private static LogLevel logLevel = LogLevel.INFO;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
        YouboraLog.setLogLevel(level);
    }

    public static void logError(String msg){
        log(msg, 0);
    }

    public static void logException(Exception ex){
        log(Log.getStackTraceString(ex), 0);
    }

    public static void logInfo(String msg){
        log(msg, 1);
    }

    public static void logDebug(String msg){
        log(msg, 2);
    }

    // 0 = error, 1 = info, 2 = debug
    private static void log(String msg, int level){
        switch (level) {
            case 0:
                Log.e(PRE, msg);
                break;
            case 1:
                if (logLevel == LogLevel.INFO || logLevel == LogLevel.DEBUG)
                    Log.i(PRE, msg);
                break;
            case 2:
                if (logLevel == LogLevel.DEBUG)
                    Log.d(PRE, msg);
                break;
        }
    }
}
