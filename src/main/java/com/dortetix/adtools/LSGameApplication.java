/*
 * Initializes the TTAdSdk in Application.onCreate, which Android runs before any activity, so the
 * SDK is ready when CSJSplashAd calls createAdNative. The app id is read from the manifest
 * meta-data key CSJAppId. Debug mode is on, and multi-process support is off.
 */
package com.dortetix.adtools;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sh.sdk.shareinstall.plugins.unityplugin.ShareInstallApplication;

public class LSGameApplication extends ShareInstallApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        String appID = Utils.getApplicationMetaData(this,"CSJAppId");

        Log.d("Unity","CSJAppId==" + appID);

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(false)
                .appName("保卫像素城_android")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 5, 3)
                .supportMultiProcess(false)
                .build();

        //初始化
        TTAdSdk.init(this, config);
    }
}
