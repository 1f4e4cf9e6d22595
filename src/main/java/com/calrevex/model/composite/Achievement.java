/*
 * Tracks two counters per achievement, keyed by achievement id: how many times it was hit and its
 * current milestone step. ofDefault seeds both maps with 0 for every id in
 * AchievementData.achieveMap. reBalance rebuilds a map only when it is null.
 */
package com.calrevex.model.composite;

import com.badlogic.gdx.utils.IntMap;
import com.drarolix.AchievementData;

public class Achievement {
    public static int NICE_ACHIEVEMENT = 1;
    public static int AMAZING_ACHIEVEMENT = 2;
    public static int BRAVO_ACHIEVEMENT = 3;
    public static int COLLECT_ACHIEVEMENT = 4;
    public static int ITEM_USAGE_ACHIEVEMENT = 5;

    // map id thành tựu: số lần đạt
    public IntMap<Integer> achieveHit;
    // map id thành tựu: mốc hiện tại
    public IntMap<Integer> curMileStep;

    public static Achievement ofDefault() {
        Achievement ctx = new Achievement();
        ctx.achieveHit = new IntMap<Integer>();
        ctx.curMileStep = new IntMap<Integer>();
        for (AchievementData.AchievementDto dto : AchievementData.achieveMap.values()) {
            ctx.achieveHit.put(dto.id, 0);
            ctx.curMileStep.put(dto.id, 0);
        }
        return ctx;
    }

    public void reBalance() {
        // A non-null map is kept as is, so an id present in AchievementData but missing from a
        // saved map gets no entry added here.
        if (achieveHit == null) {
            achieveHit = new IntMap<Integer>();
            for (AchievementData.AchievementDto dto : AchievementData.achieveMap.values()) {
                achieveHit.put(dto.id, 0);
            }
        }
        if (curMileStep == null) {
            curMileStep = new IntMap<Integer>();
            for (AchievementData.AchievementDto dto : AchievementData.achieveMap.values()) {
                curMileStep.put(dto.id, 0);
            }
        }
    }
}
