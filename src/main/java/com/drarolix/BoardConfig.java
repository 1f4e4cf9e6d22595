/*
 * Each getter asks Main.Platform() for one named config key and passes the default written beside
 * it. Nothing is cached here, so every call queries the platform again.
 */
package com.drarolix;

import com.calrevex.Main;

public class BoardConfig {
    public static int finishGoldReward(){
        return Main.Platform().GetConfigIntValue("finish_gold_reward", 5);
    }

    public static int finishExpReward(){
        return Main.Platform().GetConfigIntValue("finish_exp_reward", 5);
    }

    public static int starMileStone(){
        return Main.Platform().GetConfigIntValue("star_mile_stone", 200);
    }

    public static int adsRewardGold(){
        return Main.Platform().GetConfigIntValue("ads_reward_gold", 100);
    }

    public static int defaultBestToday(){
        return Main.Platform().GetConfigIntValue("default_best_today", 200);
    }

    public static int maxStarCollect(){
        return Main.Platform().GetConfigIntValue("max_star_collect", 5);
    }

    public static int starChestGoldReward(){
        return Main.Platform().GetConfigIntValue("star_chest_gold_reward", 10);
    }

    public static int difficultLevel(){
        return Main.Platform().GetConfigIntValue("difficult_level", 100);
    }

    public static int finishGoldAdsScl(){
        return Main.Platform().GetConfigIntValue("finish_gold_ads_scl", 30);
    }

    public static int maxTilePerPack(){
        return Main.Platform().GetConfigIntValue("max_tile_per_pack", 20);
    }

    /**
     * Fetched as a string and parsed, so a non-numeric config value throws NumberFormatException;
     * the default "0.33" parses to 0.33f.
     */
    public static float starChestBgProp(){
        return Float.parseFloat(Main.Platform().GetConfigStringValue("star_chest_bg_prop", "0.33"));
    }

    /**
     * The four drop percentages default to 40, 25, 20 and 15, which add up to 100.
     */
    public static int percentDropCoin(){
        return Main.Platform().GetConfigIntValue("percent_drop_coin", 40);
    }

    public static int percentDropFirework(){
        return Main.Platform().GetConfigIntValue("percent_drop_firework", 25);
    }

    public static int percentDropGrenade(){
        return Main.Platform().GetConfigIntValue("percent_drop_grenade", 20);
    }

    public static int percentDropLaser(){
        return Main.Platform().GetConfigIntValue("percent_drop_laser", 15);
    }
}
