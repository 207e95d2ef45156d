/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not available here: see README.md.
 * Only the members that the project calls; every answer is made from the request and comes through
 * the main looper, never inside the call that asked.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
