/*
 * Checks NormalNumberWaver, which gives the two opening rows and then waves of five numbers built
 * from the board, passed as value columns, with a count of 5 and a list of values. Each test calls
 * firstWave before nextWave and seeds the random generator, so the waves repeat.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NormalNumberWaverTest {
    private final NormalNumberWaver waver = new NormalNumberWaver();

    @Before
    public void setUp() {
        MathUtils.random.setSeed(11);
    }

    private static Array<Integer> of(int... v) {
        Array<Integer> a = new Array<>();
        for (int i : v) a.add(i);
        return a;
    }

    /**
     * indexOf equals lastIndexOf only for a value that occurs once, so a wave passes only with
     * five distinct values in 1..max.
     */
    private static void assertFiveDistinctUpTo(int max, Array<Integer> wave) {
        assertEquals(5, wave.size);
        for (int v : wave) {
            assertTrue(v >= 1 && v <= max);
            assertEquals(wave.indexOf(v, false), wave.lastIndexOf(v, false));
        }
    }

    @Test
    public void firstWaveIsTwoRowsOfFiveHoldingEveryNumberFromOneToNine() {
        Array<Array<Integer>> rows = waver.firstWave();
        assertEquals(2, rows.size);
        // Ten numbers over two rows of five must contain every value from 1 to 9, which leaves one
        // slot beyond them.
        Array<Integer> all = new Array<>(rows.get(0));
        all.addAll(rows.get(1));
        assertEquals(10, all.size);
        for (int v = 1; v <= 9; v++) assertTrue(all.contains(v, false));
    }

    @Test
    public void withNoPairOnTheBoardTheWaveBringsAPartnerForABoardTile() {
        waver.firstWave();
        // 12 and 15 sit in different columns, so no pair exists. The first number of the wave must
        // be one of them, and the other four stay at 9 or less.
        int[][] board = {{12}, {15}, {}, {}, {}};
        Array<Integer> wave = waver.nextWave(board, 5, of(12, 15));
        assertEquals(5, wave.size);
        assertTrue(wave.get(0) == 12 || wave.get(0) == 15);
        for (int i = 1; i < 5; i++) assertTrue(wave.get(i) <= 9);
    }

    @Test
    public void wavesStayUpToNineUntilTheTenthBringsTheSmallestNumberMissingFromTheBoard() {
        waver.firstWave();
        // The board holds 1 to 9, with 1 twice, so 10 is the smallest value missing.
        int[][] board = {{1, 2}, {3, 4}, {5, 6}, {7, 8}, {9, 1}};
        // The nine waves after firstWave stay within 1..9. The tenth may reach 10 and must contain
        // it.
        for (int w = 1; w <= 9; w++) assertFiveDistinctUpTo(9, waver.nextWave(board, 5, of(1, 2)));
        Array<Integer> tenth = waver.nextWave(board, 5, of(1, 2));
        assertFiveDistinctUpTo(10, tenth);
        assertTrue(tenth.contains(10, false));
    }
}
