/*
 * Stand-in for the install and wake-up info SDK (com.sh.sdk.shareinstall), whose server is not
 * available here: see README.md.
 */
package com.sh.sdk.shareinstall.listener;

import org.json.JSONObject;

public interface AppGetInfoListener {
    void onGetInfo(JSONObject info);
}
