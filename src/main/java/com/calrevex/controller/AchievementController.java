/*
 * Tracks per-achievement progress counters and milestone tiers held in the session, checked
 * against static achievement definitions. init must run first: it binds this singleton to the
 * session's two IntMaps and the shared definition table, and every other method reads or writes
 * through those references. Progress counts upward until it reaches the current tier's cap, a
 * claim then moves the tier up, and the counter resumes toward the higher cap.
 */
package com.calrevex.controller;

import com.badlogic.gdx.utils.IntMap;
import com.calrevex.model.Session;
import com.drarolix.AchievementData;

import java.util.HashMap;

public class AchievementController {
    private static AchievementController inst = new AchievementController();
    /**
     * These fields hold the session's own maps rather than copies, so each put here changes the
     * session data directly.
     */
    private transient HashMap<Integer, AchievementData.AchievementDto> achieveMap;
    private transient IntMap<Integer> curMileStep, achieveHit;

    private AchievementController() {

    }

    public static AchievementController inst() {
        return inst;
    }

    public void init(Session s) {
        achieveHit = s.achievement.achieveHit;
        curMileStep = s.achievement.curMileStep;
        achieveMap = AchievementData.achieveMap;
    }

    /**
     * An id with no definition, or with no existing counter in achieveHit, is ignored, so counters
     * only grow after the session has created them. The cap is milestone + mileStep *
     * milestoneStep; with milestone 10, step 5 and tier 2 the counter stops at 20 until a claim
     * raises the tier.
     */
    public void addAchievementRecord(int achievementId) {
        AchievementData.AchievementDto achievementDto = achieveMap.get(achievementId);
        if (achievementDto == null) {
            return;
        }
        if (achieveHit.containsKey(achievementId)) {
            int hit = achieveHit.get(achievementId);
            int mileStep = curMileStep.get(achievementId);
            int curMaxMileStep = achievementDto.milestone + mileStep * achievementDto.milestoneStep;
            if (hit >= curMaxMileStep) {
                return;
            }
            achieveHit.put(achievementId, hit + 1);
        }
    }

    /**
     * Returns key = current count and value = current cap; the sentinel (0, 9999) stands for an
     * unknown id or a missing counter or tier entry.
     */
    public IntMap.Entry<Integer> getCurCtx(int achievementId) {
        IntMap.Entry<Integer> entry = new IntMap.Entry<>();
        entry.value = 9999;
        entry.key = 0;
        AchievementData.AchievementDto achievementDto = achieveMap.get(achievementId);
        if (achievementDto == null) {
            return entry;
        }
        if (!achieveHit.containsKey(achievementId)) {
            return entry;
        }
        if (!curMileStep.containsKey(achievementId)) {
            return entry;
        }
        int hit = achieveHit.get(achievementId);
        int mileStep = curMileStep.get(achievementId);
        int curMaxMileStep = achievementDto.milestone + mileStep * achievementDto.milestoneStep;
        entry.key = hit;
        entry.value = curMaxMileStep;
        return entry;
    }

    public boolean claimAchievement(int achievementId) {
        AchievementData.AchievementDto achievementDto = achieveMap.get(achievementId);
        if (achievementDto == null) {
            return false;
        }
        if (!achieveHit.containsKey(achievementId)) {
            return false;
        }
        if (!curMileStep.containsKey(achievementId)) {
            return false;
        }

        int hit = achieveHit.get(achievementId);
        int mileStep = curMileStep.get(achievementId);
        int curMaxMileStep = achievementDto.milestone + achievementDto.milestoneStep * mileStep;
        // Claiming needs the count to equal the cap exactly. With milestone 10 and step 5, a claim
        // at 10 sets the tier to 1 and the cap to 15, which lets addAchievementRecord count again.
        if (hit != curMaxMileStep) {
            return false;
        }
        curMileStep.put(achievementId, mileStep + 1);
        return true;
    }


}
