/*
 * Holds a seven-day gift cycle. data holds seven rows of five integers, and dayGift is the current
 * day from 0 to 6. Two flags track the spin and whether the gift was received. upDay advances the
 * day and, past day 6, wraps to 0 and zeroes every row. reBalance pulls the day back into range
 * and repairs data.
 */
package com.calrevex.model.composite;

import com.badlogic.gdx.utils.Array;

//7 ngày, mỗi ngày một mảng 5 giá trị
public class DailyGift {
    public Array<Array<Integer>> data;
    public int dayGift;
    public boolean haveSpin = true;
    public boolean isReceiveGift = false;

    public static DailyGift ofDefault() {
        DailyGift dailyGift = new DailyGift();
        dailyGift.data = new Array<>();
        dailyGift.defaultDayGift();
        dailyGift.dayGift = 0;
        dailyGift.haveSpin = true;
        dailyGift.isReceiveGift = false;
        return dailyGift;
    }

    private void defaultDayGift() {
        if (data == null) {
            data = new Array<>();
        }
        if (data.size > 0) {
            // libGDX removeRange is inclusive at both ends, so this empties the array; without it,
            // the seven rows appended below would pile up past seven.
            data.removeRange(0, data.size - 1);
        }
        Array<Integer> tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
        tmp = new Array<>();
        tmp.add(0, 0, 0, 0);
        tmp.add(0);
        data.add(tmp);
    }

    public void upDay() {
        dayGift++;
        // Example: from day 6 the increment gives 7, which wraps to day 0 and starts a new cycle
        // with all gift values zeroed.
        if (dayGift > 6) {
            dayGift = 0;
            defaultDayGift();
        }
    }

    public void reBalance() {
        // A day outside 0 to 6, such as 9 from bad saved data, restarts at day 0 so that later row
        // lookups stay in range.
        if (dayGift < 0 || dayGift > 6) {
            dayGift = 0;
        }
        // The loop below reads rows 0 to 6 and slots 0 to 4, so data needs seven rows of five; any
        // other row count is rebuilt.
        if (data.size != 7) {
            defaultDayGift();
        }
        for (int i = 0; i < 7; i++) {
            if (data.get(i) == null) {
                Array<Integer> tmp = new Array<>();
                tmp.add(0, 0, 0, 0);
                tmp.add(0);
                data.add(tmp);
                continue;
            }
            for (int k = 0; k < 5; k++) {
                if (data.get(i).get(k) == null) {
                    data.get(i).add(0);
                } else if (data.get(i).get(k) < 0) {
                    // Negative gift values are clamped to zero in place, so the row keeps its
                    // length.
                    data.get(i).set(k, 0);
                }
            }
        }
    }

}
