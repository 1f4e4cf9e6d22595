/*
 * Declares one emit call taking two actors, a mask and start and end callbacks.
 */
package com.calrevex.view.protocols;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface GridEffect {
    void emit(Actor origin, Actor target, Object mask, Runnable onStart, Runnable onEnd);
}
