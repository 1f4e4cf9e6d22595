/*
 * An image actor that carries a pooled particle trail tinted from its tile's value. Each frame,
 * act places the trail at a point fixed to the image and rotated with it, then advances the trail.
 * Drawing puts the trail over the image. Removing the actor returns the trail to its pool.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrevex.Const;
import com.calrevex.Main;
import com.calrevex.view.component.Tile;

public class Firework extends Image {

    /**
     * Obtained from the pool in the constructor and returned in remove.
     */
    ParticleEffectPool.PooledEffect tail;

    public Firework(Tile tile) {
        super(Main.Asset().getTG("firework"));
        tail = Main.Asset().getPEP("ice_smoke").obtain();
        // Raises the limit and fixes emission to the 200–400 range on the first emitter only.
        tail.getEmitters().get(0).setMaxParticleCount(500);
        tail.getEmitters().get(0).getEmission().setLow(200);
        tail.getEmitters().get(0).getEmission().setHigh(400);
        // The tint table is indexed by val - 1, so tile.val must run from 1 to the table's length.
        tail.getEmitters().get(0).getTint().getColors()[0] = Const.tint[tile.val - 1][0];
        tail.getEmitters().get(0).getTint().getColors()[1] = Const.tint[tile.val - 1][1];
        tail.getEmitters().get(0).getTint().getColors()[2] = Const.tint[tile.val - 1][2];
        setOrigin(Align.center);
    }

    @Override
    public boolean remove() {
        tail.free();
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once the flight's last action has removed this actor, its freed trail is not touched.
        if (getStage() == null) return;
        // Anchor point (0.7·width − originX, −originY) relative to the origin, rotated by the
        // actor's rotation; at rotation 0 the trail sits at (getX() + 0.7·width, getY()), on the
        // bottom edge at 70% of the width.
        float cos = MathUtils.cosDeg(getRotation());
        float sin = MathUtils.sinDeg(getRotation());
        float x = -getOriginY();
        float y = getWidth() * 0.7f - getOriginX();
        float xx = getX() + getOriginX();
        float yy = getY() + getOriginY();
        float offx = cos * y - sin * x;
        float offy = sin * y + cos * x;
        tail.setPosition(offx + xx, offy + yy);
        tail.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the image, so the trail appears on top of it.
        tail.draw(batch);
    }
}
