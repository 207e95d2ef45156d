/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not available here: see README.md.
 * Only the members that the project calls; every answer is made from the request and comes through
 * the main looper, never inside the call that asked.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a plain coloured view to the container, presents and exposes it, ticks each second of its
 * display time, then is dismissed; a click on the skip view dismisses it at once.
 */
public class SplashAD {
    static final long DISPLAY_MS = 5000;
    private static final long TICK_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, Object> ext = new HashMap<>();

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener,
                    int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "app id or position id is empty"));
                return;
            }
            View ad = new View(activity);
            ad.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
            container.addView(ad);
            skipView.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            // exposed once the presented view has been shown
            main.post(() -> {
                listener.onADExposure();
                tick(DISPLAY_MS);
            });
        });
    }

    private void tick(long millisUntilFinished) {
        if (millisUntilFinished <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisUntilFinished);
        main.postDelayed(() -> tick(millisUntilFinished - TICK_MS), TICK_MS);
    }

    private void dismiss() {
        main.removeCallbacksAndMessages(null);
        skipView.setOnClickListener(null);
        listener.onADDismissed();
    }

    /** What the ad carries beside its picture; empty, as no ad is clicked here. */
    public Map<String, Object> getExt() {
        return ext;
    }
}
