/*
 * Declares three integer constants and an emit call taking rewards, a unit size, a start point and
 * a completion callback.
 */
package com.calrevex.view.protocols;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public interface RewardEffect {
    int PARAM0 = 0;
    int PARAM1 = 1;
    int PARAM2 = 2;

    void emit(List<Integer> rewards, float unitSize, Vector2 from, Runnable onDone);
}
