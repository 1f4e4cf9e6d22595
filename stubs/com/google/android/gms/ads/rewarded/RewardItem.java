package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's RewardItem (nothing reads its type or amount). */
public interface RewardItem {
}
