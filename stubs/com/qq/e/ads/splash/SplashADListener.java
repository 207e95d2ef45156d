/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not available here: see README.md.
 * Only the members that the project calls; every answer is made from the request and comes through
 * the main looper, never inside the call that asked.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError error);
}
