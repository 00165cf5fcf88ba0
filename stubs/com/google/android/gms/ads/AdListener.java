package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener, which no registry here serves. Each callback does nothing.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
