/*
 * Wraps the session profile: money, experience and level, stars, scores and name. init resets
 * best-today on a new day and stamps the current time as last online.
 */
package com.calrevex.controller;

import com.common.Util;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Profile;
import com.calrevex.view.component.LevelIndicator;
import com.drarolix.BoardConfig;
import com.drarolix.LevelData;

public class ProfileController {
    private static ProfileController inst = new ProfileController();

    private Profile profile;

    public static ProfileController inst() {
        return inst;
    }

    private ProfileController() {

    }

    /**
     * Because this overwrites profile.lastOnline, any day check that needs the previous value must
     * read it before this call.
     */
    public void init(Session s) {
        this.profile = s.profile;
        long curTime = System.currentTimeMillis();
        if(Util.dayDiff(curTime, profile.lastOnline) > 0) {
            profile.bestToday = BoardConfig.defaultBestToday();
        }
        profile.lastOnline = curTime;
    }

    public void addMoney(int num) {
        profile.money += num;
    }

    /**
     * A level's exp is the threshold for leaving it, and at most one level is gained per call. At
     * level 3 with threshold 100, having 80 and adding 50 gives level 4 with 30. At the last
     * level, exp is held at the threshold.
     */
    public void addEXP(int exp) {
        LevelData.LevelDto curLvDto = LevelData.lvMap.get(profile.level);
        LevelData.LevelDto nextLvDto = LevelData.lvMap.get(profile.level + 1);
        int newExp = profile.exp + exp;
        if (newExp >= curLvDto.exp && nextLvDto != null) {
            profile.level += 1;
            profile.exp = newExp - curLvDto.exp;
        } else if (newExp >= curLvDto.exp && nextLvDto == null) {
            profile.exp = curLvDto.exp;
        } else if (newExp < curLvDto.exp) {
            profile.exp = profile.exp + exp;
        }
    }

    public long userId() {
        return profile.id;
    }
    public String userName() {
        return profile.name;
    }

    public long bestScore() {
        return profile.bestScore;
    }

    public long getId() {
        return profile.id;
    }

    public int money() {
        return profile.money;
    }

    /**
     * The limit is checked only before adding, so with a maximum of 5 and 4 stars, adding 3 leaves
     * 7.
     */
    public void addStar(int amount) {
        if(profile.star >= BoardConfig.maxStarCollect()) {
            return;
        }
        profile.star += amount;
    }

    public int getStar() {
        return profile.star;
    }

    public int getBestScore() {
        return profile.bestScore;
    }

    /**
     * A valid name is non-null, non-empty and at most 8 characters long.
     */
    public boolean isValidUserName() {
        return profile.name != null
                && !profile.name.equals("")
                && profile.name.length() <= 8;
    }

    public void updateName(String name) {
        profile.name = name;
        LevelIndicator.inst().updateName(name);
    }

    /**
     * Spending needs at least 5 stars and clears all of them, not just 5.
     */
    public boolean useStar() {
        if(profile.star >= 5) {
            profile.star = 0;
            return true;
        }
        return false;
    }
}
