/*
 * Stand-in for the install and wake-up info SDK (com.sh.sdk.shareinstall), whose server is not
 * available here: see README.md.
 */
package com.sh.sdk.shareinstall.plugins.unity;

import android.util.Log;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONObject;

/** The engine plug-in's callback: logs the info it would send to the game's scripts. */
public class ShareInstallWakeupCallback implements AppGetInfoListener {
    @Override
    public void onGetInfo(JSONObject info) {
        Log.i("ShareInstall", "wakeup info to game: " + info);
    }
}
