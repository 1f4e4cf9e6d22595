/*
 * Wraps the session's daily gift state: a received flag, a spin flag and a grid of gift item rows.
 * When init sees at least one day between now and the given last-online time, it clears the
 * received flag and grants a spin.
 */
package com.calrevex.controller;

import com.badlogic.gdx.utils.Array;
import com.common.Util;
import com.calrevex.model.Session;
import com.calrevex.model.composite.DailyGift;

public class DailyGiftController {
    private static DailyGiftController inst = new DailyGiftController();
    private DailyGift dailyGift;

    private DailyGiftController() {

    }

    public void init(Session s, long lastOnline) {
        dailyGift = s.dailyGift;
        if(Util.dayDiff(System.currentTimeMillis(), lastOnline) > 0) {
            newDay();
        }
    }

    private void newDay() {
        dailyGift.isReceiveGift = false;
        dailyGift.haveSpin = true;
    }

    public Array<Array<Integer>> getData() {
        return dailyGift.data;
    }

    /**
     * Overwrites row giftId position by position, writing 0 where the incoming item is null. The
     * loop runs to the length of the stored row, so items must have at least that many elements.
     */
    public void syncData(Array<Integer> items, int giftId) {
        for(int i = 0; i < dailyGift.data.get(giftId).size; i++) {
            if (items.get(i) != null) {
                dailyGift.data.get(giftId).set(i, items.get(i));
            } else {
                dailyGift.data.get(giftId).set(i,0);
            }
        }
    }

    public boolean getHaveSpin() {
        return dailyGift.haveSpin;
    }

    public void setSpin(boolean have) {
        dailyGift.haveSpin = have;
    }

    public boolean getIsReceiveGift() {
        return dailyGift.isReceiveGift;
    }

    /**
     * Marks today's gift as taken and hands the day advance to DailyGift.upDay.
     */
    public void receiveGift() {
        dailyGift.isReceiveGift = true;
        dailyGift.upDay();
    }

    public int getDayGift() {
        return dailyGift.dayGift;
    }

    public DailyGift getDailyGift() {
        return dailyGift;
    }

    public static DailyGiftController inst() {
        return inst;
    }
}
