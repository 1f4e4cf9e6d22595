package com.tordarel;

import com.badlogic.gdx.Gdx;
import com.calrevex.IPlat;
import com.common.ScreenshotFactory;

import java.util.Locale;

/**
 * Stand-in for the phone's platform services (ads, store, remote config, analytics, crash
 * reporting, sharing) on the desktop. A rewarded video is always ready and earned, unless the
 * system property novideo=true says none is available.
 */
public class DesktopPlatform implements IPlat {
    private static final String TAG = "DesktopPlatform";

    @Override
    public void log(String s) { Gdx.app.log(TAG, s); }

    @Override
    public String GetDefaultLanguage() { return Locale.getDefault().getLanguage(); }

    @Override
    public void ShareScreenShot() {
        String name = "screenshot-" + System.currentTimeMillis() + ".png";
        // Nothing is shared here, unlike on a phone: the screenshot is only written to a local
        // file named by the current time in milliseconds.
        ScreenshotFactory.saveScreenshot(Gdx.files.local(name));
        log("share " + name);
    }

    @Override
    public boolean isVideoRewardReady() { return !Boolean.getBoolean("novideo"); }

    @Override
    public void ShowVideoReward(OnVideoRewardClosed onClose) {
        log("video reward");
        // No video plays here, unlike a phone ad: the callback runs at once on the calling thread,
        // so the reward is granted whenever novideo is unset.
        onClose.OnEvent(isVideoRewardReady());
    }

    @Override
    public void TrackVideoReward(String pos) { log("video reward " + pos); }

    @Override
    public void OpenStore() { log("open store"); }

    /**
     * Remote config is never fetched here: the name is ignored and the default comes back for
     * every key.
     */
    @Override
    public int GetConfigIntValue(String name, int defVal) { return defVal; }

    @Override
    public String GetConfigStringValue(String name, String defVal) { return defVal; }

    @Override
    public void ShowFullscreen() { log("fullscreen ad"); }

    @Override
    public void ShowBanner(boolean visible) { log("banner " + visible); }

    @Override
    public void TrackCustomEvent(String str) { log("event " + str); }

    @Override
    public void TrackLevelInfo(String target, int costId, int costType, float price) {
        log("level " + target + " " + costId + " " + costType + " " + price);
    }

    @Override
    public void TrackLevelInfo(String target, int costId, int costType) {
        log("level " + target + " " + costId + " " + costType);
    }

    @Override
    public void TrackPlayerDead(String sourceFlow, int currentLevel, int currentScore, int combo, int starSpawnTimes, int heartLeft, boolean isChallengeMod) {
        log("dead " + sourceFlow + " " + currentLevel + " " + currentScore);
    }

    @Override
    public void TrackPlayerInfo(String target, int costId, int costType) {
        log("player " + target + " " + costId + " " + costType);
    }

    @Override
    public void TrackPlaneInfo(String target, int costId, int costType) {
        log("plane " + target + " " + costId + " " + costType);
    }

    @Override
    public void TrackScreen(String screenName) { log("screen " + screenName); }

    @Override
    public void CrashKey(String key, String val) { log("crash key " + key + "=" + val); }

    @Override
    public void CrashLog(String log) { log("crash log " + log); }
}
