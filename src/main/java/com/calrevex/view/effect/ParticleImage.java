/*
 * Draws an image with a pooled particle effect centred on it, which is updated in act and drawn
 * over the image while it runs. The effect goes back to its pool in remove. Subclasses must supply
 * init, which the constructor does not call.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrevex.Main;

public abstract class ParticleImage extends Image {
    protected ParticleEffectPool.PooledEffect pe;

    public ParticleImage(String plate, String effect) {
        super(Main.Asset().getTG(plate));
        this.pe = Main.Asset().getPEP(effect).obtain();
    }

    public abstract void init();

    @Override
    public void act(float delta) {
        pe.update(delta);
        super.act(delta);
    }


    @Override
    public void setPosition(float x, float y) {
        // Centring uses the current size: setPosition(10, 20) on a 100 by 40 image puts the effect
        // at (60, 40).
        pe.setPosition(getWidth() / 2 + x, getHeight() / 2 + y);
        super.setPosition(x, y);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // A completed effect stops drawing but is not freed until remove.
        if (!pe.isComplete())
            pe.draw(batch);
    }

    @Override
    public boolean remove() {
        pe.free();
        return super.remove();
    }
}
