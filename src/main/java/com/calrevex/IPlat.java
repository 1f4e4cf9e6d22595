/*
 * Services the game requests from the host platform: logging, default language, screenshot
 * sharing, rewarded video with a close callback, opening the store, remote config lookups,
 * fullscreen and banner ads, analytics tracking, and crash-report keys and logs.
 */
package com.calrevex;

public interface IPlat {

    void log(String s);

    String GetDefaultLanguage();

    void ShareScreenShot();

    boolean isVideoRewardReady( );

    interface OnVideoRewardClosed {
        /**
         * Called when a rewarded video closes. The flag says whether the reward was earned.
         */
        void OnEvent(boolean isRewarded );
    }

    void ShowVideoReward(OnVideoRewardClosed onClose);

    void TrackVideoReward(String pos);

    void OpenStore();

    /**
     * Each config lookup takes a key name together with a fallback value of the same type.
     */
    int GetConfigIntValue(String name, int defVal );
    String GetConfigStringValue(String name, String defVal );

    void ShowFullscreen( );

    void ShowBanner(boolean visible );

    void TrackCustomEvent(String str );

    /**
     * The two TrackLevelInfo overloads differ only in whether a price is passed.
     */
    void TrackLevelInfo(String target, int costId, int costType, float price );
    void TrackLevelInfo(String target, int costId, int costType);
    void TrackPlayerDead(String sourceFlow, int currentLevel, int currentScore, int combo, int starSpawnTimes, int heartLeft, boolean isChallengeMod );
    void TrackPlayerInfo(String target, int costId, int costType );
    void TrackPlaneInfo(String target, int costId, int costType );

    void TrackScreen( String screenName );

    void CrashKey( String key, String val );
    void CrashLog( String log );
}
