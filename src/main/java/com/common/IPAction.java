/*
 * Moves an actor along a projectile path. obtain() fills a pooled instance with the start point,
 * velocity, spin, gravity and duration. update() then sets the absolute position and rotation from
 * the elapsed time, so each frame is computed independently of the one before.
 */
package com.common;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Pool;

/**
 * A thrown body: from (x, y) with velocity (vx, vy) under gravity, spinning at rotationSpeed
 * degrees per second for duration seconds. Instances come from this class's own static pool, so
 * pair obtain with free.
 */
public class IPAction extends TemporalAction implements Pool.Poolable {
    private float x, y, vx, vy, rotationSpeed, gravity;

    private static final Pool<IPAction> actionPool = new Pool<IPAction>() {
        @Override
        protected IPAction newObject() {
            return new IPAction();
        }
    };

    @Override
    protected void update(float percent) {
        // With no interpolation set, percent grows linearly, so t is the number of seconds since
        // the action began.
        float t = percent * getDuration();
        // This is the constant-acceleration formula. For example, vy 400, gravity -800 and t 0.5
        // give a y offset of 200 - 100 = 100 above the start.
        actor.setPosition(x + vx * t, y + vy * t + gravity * t * t / 2);
        // Rotation is measured from 0, not from the actor's rotation before the throw.
        actor.setRotation(rotationSpeed * t);
    }

    public static IPAction obtain(float x, float y, float vx, float vy, float duration, float rotationSpeed, float gravity) {
        IPAction action = actionPool.obtain();
        action.x = x;
        action.y = y;
        action.vx = vx;
        action.vy = vy;
        action.rotationSpeed = rotationSpeed;
        action.gravity = gravity;
        // Every field is overwritten here, so values from the instance's previous use never leak
        // into a new throw.
        action.setDuration(duration);
        return action;
    }

    public static void free(IPAction act) {
        actionPool.free(act);
    }
}
