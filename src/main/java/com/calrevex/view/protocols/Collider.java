package com.calrevex.view.protocols;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public interface Collider<T extends Actor, C extends Group> {
    /**
     * Maps the given coordinates to a position for the actor within the group.
     */
    Vector2 clamp(float ZERO_x, float ZERO_y, T actor, C group);
}
