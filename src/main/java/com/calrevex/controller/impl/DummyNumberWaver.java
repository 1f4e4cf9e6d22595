/*
 * Produces the number waves for this variant: an opening pair of five-value rows, then later waves
 * of five distinct values from 1 to 16. When Util.havePair reports no pair on the board, one slot
 * is forced to a value taken from tangible.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calrevex.Util;
import com.calrevex.controller.protocols.Waver;

/**
 * Dummy vs Normal: almost same
 */
public class DummyNumberWaver implements Waver {

    @Override
    public Array<Array<Integer>> firstWave() {
        Array<Array<Integer>> result = new Array<>();


        Array<Integer> c = new Array<>();
        c.addAll(1, 2, 3, 4, 5, 6, 7, 8, 9);
        // There are ten candidates in all, so one value appears twice, and the two rows of five
        // use up every candidate.
        c.add(MathUtils.random(1, 9));
        c.shuffle();

        result.add(new Array<>());
        for (int i = 0; i < 5; i++) {
            result.get(0).add(c.removeIndex(0));
        }

        result.add(new Array<>());
        for (int i = 0; i < 5; i++) {
            // If the next candidate equals the value above it in the first row, the remaining ones
            // are reshuffled once, but the new head can still match.
            if (c.get(0).equals(result.get(0).get(i))) c.shuffle();
            result.get(1).add(c.removeIndex(0));
        }

        return result;
    }

    @Override
    public Array<Integer> nextWave(int[][] board, int level, Array<Integer> tangible) {
        Array<Integer> newWave = new Array<Integer>();
        boolean hasPair = Util.havePair(board, newWave);

        while (newWave.size < 5) {
            int c = MathUtils.random(1, 16);
            if (newWave.contains(c, false)) continue;
            newWave.add(c);
        }

        newWave.sort((a, b) -> Integer.compare(a, b));
        newWave.truncate(5);
        newWave.shuffle();
        // tangible is reordered in place on every call, so the caller's array changes even when a
        // pair exists.
        tangible.shuffle();

        if (hasPair) return newWave;
        newWave.set(0, tangible.size > 0 ? tangible.get(0) : MathUtils.random(1, 7));
        return newWave;
    }
}
