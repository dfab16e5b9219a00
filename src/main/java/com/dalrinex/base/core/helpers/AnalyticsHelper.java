/*
 * Each screen view becomes one info log line under the tag "Analytics", for example "Screen view:
 * Attendance Record".
 */
package com.dalrinex.base.core.helpers;

import android.util.Log;

/**
 * Stand-in for the analytics service: screen views are only written to the log.
 */
public class AnalyticsHelper {

    public static void logScreenView(String screenName) {
        Log.i("Analytics", "Screen view: " + screenName);
    }
}
