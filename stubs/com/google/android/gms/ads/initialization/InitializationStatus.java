package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's InitializationStatus (no adapters here, so nothing to report). */
public interface InitializationStatus {
}
