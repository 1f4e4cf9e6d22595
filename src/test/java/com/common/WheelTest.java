/*
 * Checks Wheel.pick, which maps a roll in [0,1) to the index of the segment that owns it in
 * proportion to its percent, and checks that the wheel's data comes up at its stated rates.
 */
package com.common;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.drarolix.WheelData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WheelTest {
    private static Array<Wheel.WheelItem> items(int... percents) {
        Array<Wheel.WheelItem> a = new Array<>();
        for (int i = 0; i < percents.length; i++) a.add(Wheel.WheelItem.newInst(null, i, 1, "", percents[i]));
        return a;
    }

    @Test
    public void eachSegmentOwnsItsShareOfTheRollAndAZeroSegmentNone() {
        // Weights 1, 0 and 3 out of 4: index 0 owns [0,0.25), index 1 owns nothing and index 2
        // owns [0.25,1).
        Array<Wheel.WheelItem> a = items(1, 0, 3);
        assertEquals(0, Wheel.pick(a, 0f));
        assertEquals(0, Wheel.pick(a, 0.24f));
        assertEquals(2, Wheel.pick(a, 0.25f));
        assertEquals(2, Wheel.pick(a, 0.999f));
    }

    @Test
    public void theWheelsSegmentsComeUpAsOftenAsTheirPercents() {
        Array<Wheel.WheelItem> a = new Array<>();
        for (WheelData.WheelDto d : WheelData.WheelDto.wheelMap.values())
            a.add(Wheel.WheelItem.newInst(null, d.id, d.quantity, "", d.percent));
        MathUtils.random.setSeed(5);
        // n follows positions in a, which follow the map's iteration order, so each count is
        // checked against the percent of its own id.
        int[] n = new int[a.size];
        for (int i = 0; i < 10000; i++) n[Wheel.pick(a, MathUtils.random())]++;
        for (int i = 0; i < a.size; i++)
            assertEquals(WheelData.WheelDto.wheelMap.get(a.get(i).getId()).percent * 100, n[i], 150);
    }
}
