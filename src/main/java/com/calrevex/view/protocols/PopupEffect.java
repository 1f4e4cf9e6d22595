/*
 * Declares one emit call taking an actor, an integer change and the round's data.
 */
package com.calrevex.view.protocols;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrevex.controller.RoundData;

public interface PopupEffect {
    void emit(Actor actor, int deltaValue, RoundData data);
}
