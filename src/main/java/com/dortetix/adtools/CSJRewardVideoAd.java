/*
 * Loads and plays TTAdSdk reward videos for one activity at a time, and acts itself as the load
 * listener, the playback listener and the download listener. LoadRewardVideoAd sends the request.
 * onRewardVideoAdLoad keeps the returned ad and attaches this object to it. ShowRewardVideoAd
 * plays the kept ad once and clears it. Each SDK callback is passed on to the
 * IDortetixRewardVideoAdListener given to the latest load, and skipped when none is set.
 */
package com.dortetix.adtools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CSJRewardVideoAd implements TTRewardVideoAd.RewardAdInteractionListener,TTAdNative.RewardVideoAdListener, TTAppDownloadListener {
    Activity mContext;
    /**
     * Replaced on every load, so callbacks from an earlier request on this instance also go to the
     * newest listener.
     */
    IDortetixRewardVideoAdListener mlistener;
    private static volatile CSJRewardVideoAd instance = null;
    /**
     * A new instance is created whenever the activity changes, so the latest activity passed in is
     * used.
     */
    public static CSJRewardVideoAd GetInstance(Activity context){
        if(instance == null || instance.mContext != context){
            // A replacement instance starts with no loaded ad, so ShowRewardVideoAd returns 1
            // until a load finishes on it.
            instance = new CSJRewardVideoAd(context);
        }
        return instance;
    }
    public CSJRewardVideoAd(Activity context){
        mContext  = context;
    }
    private TTAdNative ttadNative;
    /**
     * Non-null only between a successful load and the next show; a new load result replaces an ad
     * that was not shown.
     */
    private TTRewardVideoAd rewardVideoAD;
    private TTAdNative createAdNative(Context mContext) {
        if (ttadNative == null) {
            ttadNative = TTAdSdk.getAdManager().createAdNative(mContext);
        }
        return ttadNative;
    }


    /**
     * Always returns 0, and success or failure arrives later through onRewardVideoAdLoad or
     * onError. The accepted image size is the full screen in pixels, and the reward fields are
     * fixed values.
     */
    public int LoadRewardVideoAd(String codeId, int ad_orientation, IDortetixRewardVideoAdListener listener) {
        Log.i("Unity","加载，加载");
        mlistener = listener;
        //创建激励视频广告请求参数
        ttadNative = createAdNative(mContext);
        DisplayMetrics dm = Utils.GetScreenSize(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .setRewardName("元宝") // 奖励的名称
                .setRewardAmount(100)  //奖励的数量
                .setUserID("acmetest")//用户id
                .setMediaExtra("acmeRewardVideoAd") //附加参数
                .setOrientation(ad_orientation) //期望视频的播放方向
                .build();
        //请求广告
        ttadNative.loadRewardVideoAd(adSlot, this);
        return 0;
    }

    /**
     * 展示激励视频广告，成功返回0，没有已加载的广告时返回1
     */
    public int ShowRewardVideoAd() {
        Log.i("Unity","展示，展示");
        int isSuccess = 0;
        if (rewardVideoAD != null) {
            //该方法直接展示广告
            rewardVideoAD.showRewardVideoAd(mContext);
            // Cleared right after playback starts, so each loaded ad is shown at most once and a
            // second call returns 1.
            rewardVideoAD = null;
        } else {
            isSuccess = 1;
        }
        return isSuccess;
    }

    /**
     * 视频播放完毕  在播放结束后回调
     */
    @Override
    public void onVideoComplete() {
        Log.i("Unity","激励视频广告onVideoComplete");
        if(mlistener!=null)
            mlistener.onVideoComplete();
    }

    /**
     * 视频广告关闭   在视频关闭时回调
     */
    @Override
    public void onAdClose() {
        Log.i("Unity","onAdClose");
        if(mlistener!=null)
            mlistener.onAdClose();
    }

    /**
     * 视频广告的展示
     */
    @Override
    public void onAdShow() {
        Log.i("Unity","onAdShow");
        if(mlistener!=null)
            mlistener.onAdShow();
    }

    /**
     * 视频广告的点击
     */
    @Override
    public void onAdVideoBarClick() {
        Log.i("Unity","onAdVideoBarClick");
        if(mlistener!=null)
            mlistener.onAdVideoBarClick();
    }

    /**
     * 奖励校验回调
     *
     * @param rewardVerify 是否有效
     * @param rewardAmount 奖励的数量
     * @param rewardName   奖励的名称
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        Log.i("Unity","rewardVerify=" + rewardVerify + ",rewardAmount=" + rewardAmount + ",rewardName=" + rewardName);
        if(mlistener!=null)
            mlistener.onRewardVerify(rewardVerify,rewardAmount,rewardName);
    }
    /**
     * 视频广告的出错回调
     */
    @Override
    public void onVideoError() {
        Log.i("Unity","onVideoError");

        if(mlistener!=null)
            mlistener.onVideoError();
    }


    @Override
    public void onError(int errcode, String errString) {
        // A load failure; any ad loaded earlier stays in rewardVideoAD and can still be shown.
        Log.i("Unity","onError==" + errcode + ",errString==" + errString);
        if(mlistener!=null)
            mlistener.onError(errcode,errString);

    }
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAD) {
        Log.i("Unity","onRewardVideoAdLoad");
        // This object is attached as the ad's interaction and download listener before the caller
        // is told, so that ad's playback and download events come back through the forwarding
        // methods below.
        this.rewardVideoAD = rewardVideoAD;
        this.rewardVideoAD.setRewardAdInteractionListener(this);
        this.rewardVideoAD.setDownloadListener(this);
        if(mlistener!=null)
            mlistener.onRewardVideoAdLoad(rewardVideoAD);
    }

    @Override
    public void onRewardVideoCached() {
        Log.i("Unity","onRewardVideoCached");
        if(mlistener!=null)
            mlistener.onRewardVideoCached();
    }





    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Download progress is forwarded unchanged, with the byte counts as the SDK reports them.
        if(mlistener!=null)
            mlistener.onDownloadActive(totalBytes,currBytes,fileName,appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if(mlistener!=null)
            mlistener.onDownloadFailed(totalBytes,currBytes,fileName,appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if(mlistener!=null)
            mlistener.onDownloadFinished(totalBytes,fileName,appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if(mlistener!=null)
            mlistener.onDownloadPaused(totalBytes,currBytes,fileName,appName);
    }

    @Override
    public void onIdle() {
        if(mlistener!=null)
        {
            mlistener.onIdle();
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if(mlistener!=null)
            mlistener.onInstalled(fileName,appName);
    }
}
