/*
 * Declares how the first wave and each next wave are produced from the board.
 */
package com.calrevex.controller.protocols;

import com.badlogic.gdx.utils.Array;

public interface Waver {

    Array<Array<Integer>> firstWave();

    Array<Integer> nextWave(int[][] board, int wave, Array<Integer> tangible);

}
