/*
 * Callbacks for one reward video's life: load, caching, showing, clicks, closing, completion, the
 * reward check, and the download and install progress of an app-download ad. Only
 * onRewardVideoAdLoad carries a CSJ SDK type, the loaded TTRewardVideoAd.
 */
package com.dortetix.adtools;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Handed in by the game's scripts to hear the events of a reward video, of either ad network.
 */
public interface IDortetixRewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    /**
     * Unlike the other download callbacks, this one gets no current byte count.
     */
    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
