package com.google.android.gms.ads;

/** Stand-in for AdMob's FullScreenContentCallback: events of a shown full-screen ad. */
public abstract class FullScreenContentCallback {
    /**
     * Lacks AdMob's onAdImpression and onAdClicked.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
