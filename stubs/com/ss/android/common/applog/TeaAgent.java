/*
 * Stand-in for the analytics SDK (com.ss.android.common), whose server is not available here: see
 * README.md. Each event is written as one log line (tag "AppLog") with its name and JSON parameters.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void onResume(Context context) {
        Log.i("AppLog", "session resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "session pause " + context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        Log.i("AppLog", "user_unique_id " + id);
    }
}
