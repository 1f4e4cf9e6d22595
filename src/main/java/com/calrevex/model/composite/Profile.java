/*
 * Holds the player's saved stats. ofDefault() starts a player at level 1 with zeroed counters and
 * a random positive id. reBalance() repairs a loaded profile: it redraws an id that is not
 * positive, replaces a null name with an empty one and clamps the level into range.
 */
package com.calrevex.model.composite;

import com.badlogic.gdx.math.MathUtils;

/**
 * The player's saved profile. id is drawn once at random, so it tells players apart on the
 * leaderboard.
 */
public class Profile {
    public long id;
    public String name;
    public int level;
    public int exp;
    public int money;
    public int star;
    public int bestScore;
    public int bestToday;
    public long lastOnline;

    public static Profile ofDefault() {
        Profile profile = new Profile();
        // The range starts at 1, so a new id is always positive, which is the same rule
        // reBalance() enforces.
        profile.id = MathUtils.random(1L, Long.MAX_VALUE);
        profile.name = "";
        profile.level = 1;
        profile.exp = 0;
        profile.money = 0;
        profile.star = 0;
        profile.bestScore = 0;
        profile.bestToday = 0;
        profile.lastOnline = 0;
        return profile;
    }

    public void reBalance() {
        // Any id of 0 or below is redrawn, so after this method the id is always positive.
        if (id <= 0) {
            id = MathUtils.random(1L, Long.MAX_VALUE);
        }
        if (name == null) {
            name = "";
        }
        // LevelData holds levels 1 to 20.
        level = MathUtils.clamp(level, 1, 20);
    }
}
