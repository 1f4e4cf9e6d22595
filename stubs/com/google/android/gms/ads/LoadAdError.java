package com.google.android.gms.ads;

/** Stand-in for AdMob's LoadAdError: why an ad failed to load. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
