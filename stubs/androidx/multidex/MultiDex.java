package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex.MultiDex (an AAR, no jar is served). From API 21, this app's
 * minSdk, ART loads every dex file of the APK itself, so there is nothing to install.
 */
public final class MultiDex {
    public static void install(Context context) {
    }
}
