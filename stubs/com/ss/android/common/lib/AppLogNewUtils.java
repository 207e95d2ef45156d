/*
 * Stand-in for the analytics SDK (com.ss.android.common), whose server is not available here: see
 * README.md. Each event is written as one log line (tag "AppLog") with its name and JSON parameters.
 */
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " " + params);
    }
}
