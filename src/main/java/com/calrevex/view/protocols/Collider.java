package com.calrevex.view.protocols;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public interface Collider<T extends Actor, C extends Group> {
    /**
     * Cuts the given move of the actor to what the group allows and returns that move.
     */
    Vector2 clamp(float velocX, float velocY, T actor, C group);
}
