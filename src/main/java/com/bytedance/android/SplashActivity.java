package com.bytedance.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortetix.adtools.CSJSplashAd;
import com.dortetix.adtools.GDTSplashAd;
import com.dortetix.adtools.ISplashAd;
import com.dortetix.adtools.WeakHandler;

/**
 * The launcher: shows the splash ad of the network named by the meta-data "SplashAd" ("CSJ" or
 * "GDT"), with the code id "SplashCodeId", then goes on to MainActivity.
 */
public class SplashActivity extends Activity implements ISplashAd {
    // The splash ads are held by their handlers only weakly, so the activity keeps its own.
    private WeakHandler.IHandler splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dortetix.adtools.Utils.GetlayoutIdentifier(this, "ad_splash_view"));

        String network = Utils.GetApplicationMetaData(this, "SplashAd", "String");
        String codeId = Utils.GetApplicationMetaData(this, "SplashCodeId", "String");
        if ("GDT".equals(network)) {
            splashAd = new GDTSplashAd(this, codeId);
        } else {
            splashAd = new CSJSplashAd(this, codeId);
        }
    }

    @Override
    public void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
