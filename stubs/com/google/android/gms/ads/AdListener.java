package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener: banner events, each doing nothing unless overridden. */
public abstract class AdListener {
    /**
     * Has no onAdImpression, unlike AdMob's AdListener.
     */
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
