/*
 * Stand-in for the install and wake-up info SDK (com.sh.sdk.shareinstall), whose server is not
 * available here: see README.md.
 */
package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

/** The wake-up info is the query parameters of the URI that opened the app. */
public class ShareInstall {
    private static final ShareInstall instance = new ShareInstall();

    public static ShareInstall getInstance() {
        return instance;
    }

    public void getInfo(Intent intent, AppGetInfoListener listener) {
        JSONObject info = new JSONObject();
        Uri data = intent == null ? null : intent.getData();
        if (data != null && data.isHierarchical()) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    info.put(name, data.getQueryParameter(name));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInfo(info));
    }
}
