/*
 * Holds string keys for sounds as public static fields, grouped by screen, gameplay, purchase and
 * wheel use. None is final, so any code can reassign a key, and later readers then see the new
 * value.
 */
package com.common;

public class eSounds {
    //SCREEN LEVEL
    public static String SWIPE02_1 = "1_swipe02";
    public static String CLICK_2 = "2_click";
    public static String CLOSE_BTN_3 = "3_close_btn";

    //GAMEPLAY
    public static String FIRECRACK_4 = "4_firecrack";
    public static String LASER_SHOOT_2_5 = "5_laser_shoot_2";
    public static String BOOM_6 = "6_boom";
    /**
     * These five merge keys all share the _7 suffix. In each field, the numeric prefix of the
     * value matches the suffix of the name.
     */
    public static String MERGE01_7 = "7_merge01";
    public static String MERGE02_7 = "7_merge02";
    public static String MERGE03_7 = "7_merge03";
    public static String MERGE04_7 = "7_merge04";
    public static String MERGE05_7 = "7_merge05";
    public static String A_COMBO_COOL_8 = "8_A_combo_cool";
    public static String B_COMBO_NICE_8 = "8_B_combo_nice";
    public static String COMBO_AMAZING_9 = "9_combo_amazing";
    public static String COMBO_BRAVO_10 = "10_combo_bravo";
    public static String HIGHSCORE_11 = "11_highScore";
    public static String COUNTSTAR_12 = "12_countStar";
    public static String DROPNUMBER_13 = "13_dropNumber";
    public static String LEVELREACHED_14 = "14_levelReached";

    //PURCHASE
    public static String COIN_15 = "15_coin";
    public static String PURCHASE_16 = "16_purchase";

    // WHEEL
    public static String SWIPE_21 = "21_swipe";
    public static String WHEEL_20 = "20_wheel";

    public static String OPENCHEST_17 = "17_openChest";
    public static String MUSICTHEME_19 = "19_musicTheme";


    /**
     * From here on, neither names nor values carry a numeric prefix.
     */
    public static String COLLECT_GEM = "collectGems";

    public static String REWARD_COIN = "reward_coin";
    public static String FLY_COIN = "flyCoin";
    public static String READY_GO = "ready_go";
    public static String WHEEL_SOUND = "wheel_sound";
}
