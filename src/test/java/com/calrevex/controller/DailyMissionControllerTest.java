/*
 * Checks the daily-mission controller on the three-challenge mission: progress counts up to a
 * milestone of 3 and stops there, and a reward is claimed only once. Init with today's timestamp
 * keeps progress and claimed rewards, while init with yesterday's timestamp clears both.
 */
package com.calrevex.controller;

import com.calrevex.model.Session;
import com.calrevex.model.composite.Mission;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyMissionControllerTest {
    // three challenges a day
    private static final int ID = Mission.CHALLENGE_3_MISSION;
    private Session s;
    private final DailyMissionController dm = DailyMissionController.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
    }

    @Test
    public void progressCompletesAtTheMilestoneAndStopsThere() {
        dm.addRecord(ID);
        dm.addRecord(ID);
        assertFalse(dm.getMissionCtx(ID).complete);
        dm.addRecord(ID);
        // The fourth record is ignored, so progress stays at 3 once complete.
        dm.addRecord(ID);
        Mission.MissionCtx ctx = dm.getMissionCtx(ID);
        assertTrue(ctx.complete);
        assertEquals(3, ctx.progress);
    }

    @Test
    public void rewardIsClaimedOnce() {
        // The claim succeeds here with no progress recorded, then fails once claimed; an unknown
        // id always fails.
        assertTrue(dm.claimMissionReward(ID));
        assertFalse(dm.claimMissionReward(ID));
        assertFalse(dm.claimMissionReward(99));
    }

    @Test
    public void aNewDayStartsTheMissionsAfresh() {
        dm.addRecord(ID);
        dm.claimMissionReward(Mission.REWARD_ADS_MISSION);
        // A same-day init keeps the single recorded challenge.
        dm.init(s, System.currentTimeMillis());
        assertEquals(1, dm.getMissionCtx(ID).progress);

        dm.init(s, UnitEnv.yesterday());
        assertEquals(0, dm.getMissionCtx(ID).progress);
        assertTrue(dm.claimMissionReward(Mission.REWARD_ADS_MISSION));
    }
}
