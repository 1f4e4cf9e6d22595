/*
 * Checks the item-usage achievement on the shared controller: records raise hits only up to the
 * current target, a claim works only when hits equal the target and then lifts the target by five,
 * and an unknown id changes nothing.
 */
package com.calrevex.controller;

import com.badlogic.gdx.utils.IntMap;
import com.calrevex.model.composite.Achievement;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AchievementControllerTest {
    // item usage: first target 5, then 5 more per claim
    private static final int ID = Achievement.ITEM_USAGE_ACHIEVEMENT;
    private final AchievementController ac = AchievementController.inst();

    @Before
    public void setUp() throws Exception {
        UnitEnv.fresh();
    }

    private void record(int times) {
        for (int i = 0; i < times; i++) ac.addAchievementRecord(ID);
    }

    private void assertCtx(int hits, int target) {
        // The entry key is the hit count and the value is the target.
        IntMap.Entry<Integer> ctx = ac.getCurCtx(ID);
        assertEquals(hits, ctx.key);
        assertEquals(target, (int) ctx.value);
    }

    @Test
    public void hitsCountUpToTheCurrentTargetOnly() {
        record(7);
        // Seven records against a target of 5 leave hits capped at 5.
        assertCtx(5, 5);
    }

    @Test
    public void claimSucceedsOnlyAtTheTargetAndThenRaisesIt() {
        record(4);
        assertFalse(ac.claimAchievement(ID));
        record(1);
        assertTrue(ac.claimAchievement(ID));
        assertFalse(ac.claimAchievement(ID));
        // The claim keeps hits at 5 but raises the target from 5 to 10, so the next record counts
        // again and gives 6 of 10.
        assertCtx(5, 10);
        record(1);
        assertCtx(6, 10);
    }

    @Test
    public void unknownAchievementIsIgnored() {
        ac.addAchievementRecord(99);
        assertCtx(0, 5);
        assertFalse(ac.claimAchievement(99));
        assertEquals(9999, (int) ac.getCurCtx(99).value);
    }
}
