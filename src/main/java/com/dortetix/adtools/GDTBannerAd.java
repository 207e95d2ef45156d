/*
 * Shows and removes a banner ad from the com.qq.e UnifiedBannerView SDK on top of an activity's
 * content. showBanner stores position, app id, placement id and listener in fields and posts
 * _showBanner to the UI thread. On first use, _showBanner inflates a banner layout into the
 * activity. It then replaces any earlier banner view with a new one, sizes and places the
 * container, and starts loading. closeBanner empties the container and destroys the view. The
 * optional IBannerListener gets show(true) on exposure, show(false) when there is no ad, and
 * close(true) on closing.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class GDTBannerAd {
    private static final String TAG = "Unity";
    UnifiedBannerView bv;

    private static volatile GDTBannerAd instance;

    /**
     * Static, so it holds the newest activity passed to the constructor; GetInstance compares
     * against it to decide whether to replace the instance.
     */
    private static Activity activity;

    public GDTBannerAd(Activity mContext) {
        activity = mContext;
    }

    public static GDTBannerAd GetInstance(Activity mContext) {
        // A different activity gets a fresh instance with mInitOk false, so its first show
        // inflates the banner layout into that activity.
        if (instance == null || mContext != activity) {
            instance = new GDTBannerAd(mContext);
        }
        return instance;
    }

    int m_position;
    String mAppId;
    String m_posId;

    UnifiedBannerADListener m_listener;

    public void showBanner(int position, String AppId, String posId) {
        // Default listener: only the no-ad and exposure events reach iBannerListener, and the
        // other events are just logged.
        this.showBanner(position, AppId, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                TToast.show(activity,msg);
                if (iBannerListener != null)
                    iBannerListener.show(false);
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure");
                if (iBannerListener != null)
                    iBannerListener.show(true);
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "onADClicked : " + (bv.getExt() != null ? bv.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "onADCloseOverlay");
            }
        });
    }

    public void showBanner(int position, String AppId, String posId, UnifiedBannerADListener listener) {
        m_position = position;
        mAppId = AppId;
        m_posId = posId;
        m_listener = listener;


        // _showBanner reads the fields set above only when it runs, so if two calls come before it
        // runs, both runs use the later call's values.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showBanner();
            }
        });
    }

    IBannerListener iBannerListener;

    public void setBannerListener(IBannerListener iBannerListener) {
        this.iBannerListener = iBannerListener;
    }

    FrameLayout bannerContainer;

    boolean mInitOk = false;

    void init() {
        // Keeps the banner layout from being added to the activity's content more than once per
        // instance.
        if (!mInitOk) {
            View bannerView = LayoutInflater.from(activity.getBaseContext()).inflate(Utils.GetlayoutIdentifier(activity, "ad_gdtbanner_view"), null, false);
            bannerContainer = bannerView.findViewById(Utils.GetidIdentifier(activity, "lsbannerContainer"));
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerView, layoutParams);
            mInitOk = true;
        }
    }


    void _showBanner() {
        init();
        // The previous banner is taken out of the container before it is destroyed, so repeated
        // showBanner calls leave exactly one banner view in place.
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        // a destroyed banner view cannot be reused, so a fresh one is created each time
        bv = new UnifiedBannerView(activity, mAppId, m_posId, m_listener);

        DisplayMetrics dm = Utils.GetScreenSize(activity);

        // Full screen width with a 6.4:1 aspect: on a 1080-pixel-wide screen the height is
        // round(168.75) = 169 pixels.
        RelativeLayout.LayoutParams bannerlp = new RelativeLayout.LayoutParams(dm.widthPixels, Math.round(dm.widthPixels / 6.4f));

        // Position 0 pins the container to the top, shifted down by Utils.getOffsetY; any other
        // value pins it to the bottom.
        if (m_position == 0) {
            bannerlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bannerlp.topMargin = Utils.getOffsetY(activity);
        } else
            bannerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bannerContainer.setLayoutParams(bannerlp);

        bannerContainer.addView(bv);
        bv.loadAD();
        Log.i(TAG, "loadAD end");
    }

    public void closeBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (bannerContainer != null)
                    bannerContainer.removeAllViews();

                // Nulling bv lets the next _showBanner skip the remove-and-destroy step.
                if (bv != null) {
                    bv.destroy();
                    bv = null;
                }

                if (iBannerListener != null)
                    iBannerListener.close(true);
            }
        });
    }
}
