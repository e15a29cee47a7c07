// Stand-in for the analytics SDK's log levels.
package com.analytics.player.util;

public enum LogLevel {
    ERROR, INFO, DEBUG
}
