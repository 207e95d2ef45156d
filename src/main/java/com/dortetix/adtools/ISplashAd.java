package com.dortetix.adtools;

/**
 * Implemented by the activity that shows a splash ad; called when the splash is over.
 */
public interface ISplashAd {
    void goToMainActivity();
}
