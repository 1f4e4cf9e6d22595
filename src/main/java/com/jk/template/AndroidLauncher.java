/*
 * Starts the libGDX game on Android and hands it an IPlat bridge that forwards ad, remote config,
 * analytics, store and share requests to Android and Firebase services. onCreate builds the
 * bridge, puts the game view inside a FrameLayout and passes that root to zenAds.InitAd. It then
 * sets up analytics, sends a one-time first-open event and sets up remote config, in that order.
 * The bridge reads the shared fields mFirebaseAnalytics and mFirebaseRemoteConfig at call time,
 * and each bridge method that uses them wraps the call in try/catch, so an early or failing call
 * returns a default or does nothing.
 */
package com.jk.template;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.calrevex.IPlat;
import com.calrevex.Main;
import com.common.ScreenshotFactory;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication {
    private IPlat.OnVideoRewardClosed videoRewardCallback = null;
    boolean bannerVisible = false;
    /**
     * Receives every ad call made through the bridge; it gets the activity, the bridge and the
     * root view in onCreate.
     */
    ZenAds zenAds = new ZenAds();
    FrameLayout rootView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Web prefix used by OpenStore when no store app handles the intent; the package name is
     * appended to it.
     */
    private final static String PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks for multisample anti-aliasing with this many samples per pixel.
        config.numSamples = 3;
        config.useImmersiveMode = true;
        // Display cutout mode exists from API 28; SHORT_EDGES lets the game draw into a notch on
        // the short edges instead of leaving a black band there.
        if (Build.VERSION.SDK_INT >= 28) {
            getApplicationWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The anonymous class closes over this activity, so its methods see the Firebase fields as
        // they are when called, not as they were when the object was built.
        IPlat iPlat = new IPlat() {
            @Override
            public void log(String msg) {
                Log.i("Game", msg);
            }

            @Override
            public String GetDefaultLanguage() {
                // Only the language code is returned, such as en or de, without the country part.
                String language = Locale.getDefault().getLanguage();
                Log.i("LANG", language);
                return language;
            }

            @Override
            public boolean isVideoRewardReady() {
                return zenAds.IsVideoRewardReady();
            }

            @Override
            public void ShowVideoReward(OnVideoRewardClosed callback) {
                zenAds.ShowVideoReward(callback);
            }

            @Override
            public void ShowFullscreen() {
                zenAds.ShowFullscreen();
            }

            @Override
            public void ShowBanner(boolean visible) {
                zenAds.ShowGameBanner(visible);
                zenAds.setBannerVisible(visible);
            }

            @Override
            public void CrashLog(String message) {
            }

            @Override
            public void CrashKey(String name, String value) {
            }

            @Override
            public int GetConfigIntValue(String name, int defaultValue) {
                // Goes through GetConfigStringValue with an empty default, so a missing key and an
                // unparsable value such as 12a or 3.5 both give defaultValue, the latter via the
                // caught NumberFormatException.
                try {
                    String v = GetConfigStringValue(name, "");
                    if (v.equals(""))
                        return defaultValue;
                    return Integer.parseInt(v);
                } catch (Exception e) {
                    return defaultValue;
                }
            }

            @Override
            public String GetConfigStringValue(String name, String defaultValue) {
                try {
                    // getString gives an empty string for a key with neither a fetched nor a
                    // default value, which the next line maps to defaultValue; a null
                    // mFirebaseRemoteConfig lands in the catch.
                    String v = mFirebaseRemoteConfig.getString(name);
                    Log.i("remoteConfig", "name=" + name + " v=" + v);
                    if (v.equals(""))
                        v = defaultValue;
                    return v;
                } catch (Exception e) {
                    return defaultValue;
                }
            }

            @Override
            public void OpenStore() {
                try {
                    // Tries the store app through its market Uri first; without one, startActivity
                    // throws ActivityNotFoundException and the web link below is tried.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    String url = PLAYSTORE_LINK + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returns null when no app can open the link either, and then
                    // nothing is started.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void ShareScreenShot() {
                // The frame is read on the GL thread into app storage; ScreenshotProvider lets the
                // chosen app read it (a file:// Uri would throw FileUriExposedException).
                Gdx.app.postRunnable(() -> {
                    try {
                        ScreenshotFactory.saveScreenshot(Gdx.files.local(ScreenshotProvider.FILE));
                        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, ScreenshotProvider.URI);
                        // The read-permission flag lets whichever app is picked in the chooser
                        // open the provider Uri; a null title leaves the chooser's default title,
                        // and any failure here or in saving is swallowed.
                        startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                    } catch (Exception e) {
                    }
                });
            }

            @Override
            public void TrackScreen(String screenName) {
                // setCurrentScreen must run on the main thread, so the call is posted there, since
                // the game may call from its render thread.
                runOnUiThread(() -> {
                    try {
                        mFirebaseAnalytics.setCurrentScreen(AndroidLauncher.this, screenName, null /* class override */);
                    } catch (Exception e) {
                    }
                });

            }

            @Override
            public void TrackLevelInfo(String eventName, int stage, int level, float score) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", stage);
                    bundle.putInt("level", level);
                    // The float score is truncated toward zero and sent under the key time, so
                    // 12.9 is logged as 12.
                    bundle.putInt("time", (int) score);
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                } catch (Exception e) {
                }
            }

            @Override
            public void TrackLevelInfo(String eventName, int stage, int stage2) {
            }

            @Override
            public void TrackPlayerInfo(String eventName, int skinID, int skinLevel) {
                try {
                    Bundle bundle = new Bundle();
                    // skinID and skinLevel go under the keys mode and level, the same keys
                    // TrackLevelInfo uses for stage and level.
                    bundle.putInt("mode", skinID);
                    bundle.putInt("level", skinLevel);
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                } catch (Exception e) {
                }
            }

            @Override
            public void TrackPlaneInfo(String eventName, int planeID, int planeLevel) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("planeid", planeID);
                    bundle.putInt("level", planeLevel);
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                } catch (Exception e) {
                }
            }

            @Override
            public void TrackVideoReward(String pos) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", pos);
                    // The event name is fixed, and pos tells placements apart through the type
                    // parameter.
                    mFirebaseAnalytics.logEvent("VideoReward", bundle);
                } catch (Exception e) {
                }
            }

            @Override
            public void TrackCustomEvent(String eventName) {
                try {
                    Bundle bundle = new Bundle();
                    // An empty Bundle is sent, so the event carries no parameters.
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                } catch (Exception e) {
                }
            }

            @Override
            public void TrackPlayerDead(String eventName, int stage, int stage2, int level, int score, int life, boolean victory) {
            }
        };

        rootView = new FrameLayout(this);
        // initializeForView creates the libGDX view, starts Main with the bridge and sets Gdx.app,
        // which sendFirstOpen needs for its preferences.
        View v = initializeForView(new Main(iPlat), config);
        rootView.addView(v);
        setContentView(rootView);
        // Runs after setContentView, when the root view is already the activity's content.
        zenAds.InitAd(this, iPlat, rootView);
        // InitGA must come before sendFirstOpen, which calls mFirebaseAnalytics.logEvent outside
        // any try/catch.
        InitGA();
        sendFirstOpen();
        // onCreate already runs on the UI thread, so runOnUiThread executes InitRemoteConfig at
        // once, before onCreate returns.
        runOnUiThread(this::InitRemoteConfig);
    }

    /**
     * Each byte becomes two uppercase hex digits plus a colon, so {0x0A, 0xFF} gives "0A:FF:".
     * Returns "" with no interfaces or when the first has no hardware address (the loopback, or a
     * device that hides it), and "0" on SocketException.
     */
    public String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            String mac = "";
            // Only the first network interface is read.
            Iterator<NetworkInterface> iterator = all.iterator();
            if (iterator.hasNext()) {
                NetworkInterface iface = iterator.next();
                byte[] macBytes = iface.getHardwareAddress();
                for (int i = 0; macBytes != null && i < macBytes.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 gives
                    // ff rather than ffffffff.
                    String hex = Integer.toHexString(macBytes[i] & 0xFF);
                    if (hex.length() == 1) {
                        // Pads one-digit values, so 0x0A becomes a and then 0a.
                        hex = '0' + hex;
                    }
                    mac += hex.toUpperCase() + ":";
                }
            }
            return mac;
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Applies default settings and the bundled XML defaults, then fetches with a one-second
     * minimum interval, so any cached result older than that is fetched again; until values are
     * activated, getString returns the XML defaults.
     */
    public void InitRemoteConfig() {
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            // The listener is tied to this activity, so it is dropped when the activity stops; a
            // successful fetch is followed by fetchAndActivate, which makes fetched values live.
            mFirebaseRemoteConfig.fetch(1).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    Log.i("remoteconfig", "ok");
                    mFirebaseRemoteConfig.fetchAndActivate();
                } else {
                    Log.i("remoteconfig", "false");
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Sends firstOpen2 only while the stored flag is absent or true; flush writes the false flag
     * to storage, so later launches skip the event until the app's data is cleared.
     */
    public void sendFirstOpen() {
        Preferences prefs = Gdx.app.getPreferences("Android");
        boolean firstopen = prefs.getBoolean("firstOpen2", true);
        if (firstopen) {
            Bundle b = new Bundle();
            mFirebaseAnalytics.logEvent("firstOpen2", b);
            prefs.putBoolean("firstOpen2", false);
            prefs.flush();
            Gdx.app.log("AndroidLauncher", "firstOpen2");
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A failure here is swallowed and leaves mFirebaseAnalytics null.
     */
    void InitGA() {
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void ShowGameBanner(boolean show) {
    }

    public void InitAd() {

    }


    void InitBanner() {

    }

    void InitInterstitial() {
    }

    void InitVideoReward() {

    }

    private void LoadRewardedVideoAd() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
