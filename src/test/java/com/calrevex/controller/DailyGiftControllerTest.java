/*
 * Checks the daily-gift controller: init with today's time keeps a received gift and a used spin,
 * init with yesterday's time resets both, and each received gift advances the day counter through
 * a seven-day cycle.
 */
package com.calrevex.controller;

import com.badlogic.gdx.utils.Array;
import com.calrevex.model.Session;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DailyGiftControllerTest {
    private Session s;
    private final DailyGiftController dg = DailyGiftController.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
    }

    @Test
    public void giftAndFreeSpinComeBackOnANewDayOnly() {
        dg.receiveGift();
        dg.setSpin(false);
        dg.init(s, System.currentTimeMillis());
        assertTrue(dg.getIsReceiveGift());
        assertFalse(dg.getHaveSpin());

        // Yesterday's timestamp counts as a new day, so the gift is claimable again and the free
        // spin returns.
        dg.init(s, UnitEnv.yesterday());
        assertFalse(dg.getIsReceiveGift());
        assertTrue(dg.getHaveSpin());
    }

    @Test
    public void eachGiftAdvancesTheDayAndTheSeventhStartsTheWeekAfresh() {
        Array<Integer> rolled = new Array<>();
        rolled.addAll(1, 1, 10, 0, 0);
        dg.syncData(rolled, 0);
        for (int day = 1; day <= 6; day++) {
            dg.receiveGift();
            assertEquals(day, dg.getDayGift());
        }
        // The first row's third value stays 10 through six gifts; the seventh gift sets both it
        // and the day back to 0.
        assertEquals(10, (int) dg.getData().get(0).get(2));
        dg.receiveGift();
        assertEquals(0, dg.getDayGift());
        assertEquals(0, (int) dg.getData().get(0).get(2));
    }
}
