/*
 * Declares haveJoin, which takes an actor and a group and returns an actor of that type.
 */
package com.calrevex.view.protocols;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public interface Merger<T extends Actor, C extends Group> {
    T haveJoin(T actor, C group);
}
