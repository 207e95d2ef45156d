/*
 * Loads and shows a rewarded video ad from the com.qq.e RewardVideoAD SDK and passes its events on
 * to an IDortetixRewardVideoAdListener. LoadRewardVideoAd builds a new RewardVideoAD, tags it and
 * starts loading. ShowRewardVideoAd checks that ad and returns a code that says whether it was
 * shown, or why not. With the listener overload, this object acts as the SDK listener, and each
 * callback forwards to the stored listener when one is set.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Single shared instance. GetInstance creates a new one when the activity changes, so mContext is
 * always the latest activity passed in.
 */
public class GDTRewardVideoAd implements RewardVideoADListener {

    private static volatile GDTRewardVideoAd instance;

    public static GDTRewardVideoAd GetInstance(Activity context) {
        if (instance == null || instance.mContext != context) {
            instance = new GDTRewardVideoAd(context);
        }
        return instance;
    }

    private RewardVideoAD rewardVideoAD;
    Activity mContext;

    public GDTRewardVideoAd(Activity context) {
        mContext = context;
    }


    IDortetixRewardVideoAdListener mIDortetixRewardVideoAdListener;

    public int LoadRewardVideoAd(String appId, String PosID, IDortetixRewardVideoAdListener mIDortetixRewardVideoAdListener) {
        this.mIDortetixRewardVideoAdListener = mIDortetixRewardVideoAdListener;
        // Passes this as the SDK listener, so SDK events reach the callbacks below and are
        // forwarded to the listener stored above.
        return this.LoadRewardVideoAd(appId, PosID, this);
    }

    /**
     * Each call replaces rewardVideoAD, so ShowRewardVideoAd acts on the latest load; the returned
     * value is always 0.
     */
    public int LoadRewardVideoAd(String appId, String PosID, RewardVideoADListener listener) {
        Log.i("Unity", "加载，加载");
        rewardVideoAD = new RewardVideoAD(mContext,
                appId, PosID,
                listener
        );
        Map<String, String> tags = new HashMap<>();
        tags.put("RewardVideoAD_tag_1", "Dortetix_RewardVideoAD_value_1");
        tags.put("RewardVideoAD_tag_2", "Dortetix_RewardVideoAD_value_2");
        rewardVideoAD.setTag(tags);

        rewardVideoAD.loadAD();
        return 0;
    }

    /**
     * Returns 0 when showAD was called, 1 when the ad expires within the next second, 2 when it
     * was already shown, and 3 when nothing was loaded.
     */
    public int ShowRewardVideoAd() {
        Log.i("Unity", "展示，展示");
        int isSuccess = 0;
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                long delta = 1000;
                // The expiry timestamp is compared on the elapsedRealtime clock with a 1000 ms
                // margin: with an expiry of 50000 and a current time of 49500, 49500 < 49000 is
                // false, so the result is 1.
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    isSuccess = 1;
                }
            } else {
                isSuccess = 2;
            }
        } else {
            isSuccess = 3;
        }
        return isSuccess;
    }

    @Override
    public void onADClick() {
        Log.i("Unity", "激励视频广告被点击");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onAdVideoBarClick();
    }

    @Override
    public void onADClose() {
        Log.i("Unity", "激励视频广告被关闭");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onAdClose();
    }

    @Override
    public void onADExpose() {
        Log.i("Unity", "激励视频广告曝光");
    }

    @Override
    public void onADLoad() { // 广告加载成功，可在此回调后进行广告展示
        Log.i("Unity", "广告加载成功，可在此回调后进行广告展示");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onRewardVideoAdLoad(null);
    }

    @Override
    public void onADShow() {
        Log.i("Unity", "激励视频广告onADShow");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onAdShow();
    }

    @Override
    public void onError(AdError error) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Log.i("Unity", msg);
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onReward() {
        Log.i("Unity", "激励视频广告onReward");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onRewardVerify(true, 100, "元宝");
    }

    @Override
    public void onVideoCached() {
        Log.i("Unity", "激励视频广告onVideoCached");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onRewardVideoCached();
    }

    @Override
    public void onVideoComplete() {
        Log.i("Unity", "激励视频广告onVideoComplete");
        if (mIDortetixRewardVideoAdListener != null)
            mIDortetixRewardVideoAdListener.onVideoComplete();
    }
}
