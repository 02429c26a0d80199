// Replaces the statistics library's event log. Its server cannot be had, so this plain stand-in
// writes the exception to the Android log.
package com.wgcus.statisticslib;

import android.util.Log;

public class EventLogUtil {
    public static void logException(String ex) {
        Log.e("EventLogUtil", ex);
    }
}
