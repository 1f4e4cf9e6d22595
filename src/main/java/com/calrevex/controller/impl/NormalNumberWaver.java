/*
 * Produces number waves whose values come from 1 to 9. firstWave resets a wave counter that each
 * nextWave call advances. As waves go on, more of what Util.havePair placed in the new wave is
 * kept, and the rest is filled with distinct random values.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calrevex.Util;
import com.calrevex.controller.protocols.Waver;

public class NormalNumberWaver implements Waver {
    int wave;

    @Override
    public Array<Array<Integer>> firstWave() {
        Array<Array<Integer>> result = new Array<>();

        wave = 0;
        Array<Integer> c = new Array<>();
        c.addAll(1, 2, 3, 4, 5, 6, 7, 8, 9);
        c.add(MathUtils.random(1, 9));
        c.shuffle();

        result.add(new Array<>());
        for (int i = 0; i < 5; i++) {
            result.get(0).add(c.removeIndex(0));
        }

        result.add(new Array<>());
        for (int i = 0; i < 5; i++) {
            if (c.get(0).equals(result.get(0).get(i))) c.shuffle();
            result.get(1).add(c.removeIndex(0));
        }

        return result;
    }

    @Override
    public Array<Integer> nextWave(int[][] board, int level, Array<Integer> tangible) {
        Array<Integer> newWave = new Array<Integer>();

        ++wave;
        boolean hasPair = Util.havePair(board, newWave);

        // Waves 1 to 9 give a limit of 0 and clear the array, while wave 25 keeps at most its
        // first two entries.
        int limit = wave / 10;
        newWave.truncate(limit);

        while (newWave.size < 5) {
            // contains with false compares by equals, so boxed values match by number.
            int c = MathUtils.random(1, 9);
            if (newWave.contains(c, false)) continue;
            newWave.add(c);
        }

        newWave.sort((a, b) -> Integer.compare(a, b));
        newWave.truncate(5);
        newWave.shuffle();


        if (hasPair) return newWave;
        // Unlike the other waver, tangible is only shuffled when there is no pair.
        tangible.shuffle();
        newWave.set(0, tangible.size > 0 ? tangible.get(0) : MathUtils.random(1, 7));
        return newWave;
    }

}
