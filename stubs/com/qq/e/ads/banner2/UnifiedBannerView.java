/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not available here: see README.md.
 * Only the members that the project calls; every answer is made from the request and comes through
 * the main looper, never inside the call that asked.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/** A plain coloured strip; a load is received and exposed at once. */
public class UnifiedBannerView extends View {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> ext = new HashMap<>();

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "app id or position id is empty"));
                return;
            }
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** What the ad carries beside its picture; empty, as no ad is clicked here. */
    public Map<String, Object> getExt() {
        return ext;
    }

    /** Drops the callbacks of a load that has not answered yet. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
