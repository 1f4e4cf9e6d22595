/*
 * Checks ProfileController on a fresh UnitEnv session: bestToday resetting when lastOnline falls
 * on an earlier day, exp carrying over into levels up to a cap, and collecting and spending stars.
 */
package com.calrevex.controller;

import com.calrevex.model.Session;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileControllerTest {
    private Session s;
    private final ProfileController pc = ProfileController.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
    }

    @Test
    public void bestTodayFallsBackToTheDefaultOnANewDay() {
        s.profile.bestToday = 500;
        pc.init(s);
        assertEquals(500, s.profile.bestToday);

        // Moving lastOnline back a day makes init see a new day. bestToday drops to 200, and
        // lastOnline is stamped no earlier than before.
        s.profile.lastOnline = UnitEnv.yesterday();
        long before = System.currentTimeMillis();
        pc.init(s);
        assertEquals(200, s.profile.bestToday);
        assertTrue(s.profile.lastOnline >= before);
    }

    @Test
    public void expRaisesTheLevelCarryingTheSurplusAndStopsAtTheLast() {
        // level 1 needs 10 exp
        pc.addEXP(9);
        // 9 + 4 = 13 passes the 10 needed at level 1, which leaves 3 exp at level 2.
        pc.addEXP(4);
        assertEquals(2, s.profile.level);
        assertEquals(3, s.profile.exp);

        // At level 20 the level does not rise, and exp stops at 1000 rather than 5000.
        s.profile.level = 20;
        pc.addEXP(5000);
        assertEquals(20, s.profile.level);
        assertEquals(1000, s.profile.exp);
    }

    @Test
    public void starsCollectUpToFiveAndOpeningTheChestSpendsThem() {
        // Four stars are too few to open the chest. The sixth star added is not kept, since
        // getStar reads 5, and useStar then spends all five.
        pc.addStar(4);
        assertFalse(pc.useStar());
        pc.addStar(1);
        pc.addStar(1);
        assertEquals(5, pc.getStar());
        assertTrue(pc.useStar());
        assertEquals(0, pc.getStar());
    }
}
