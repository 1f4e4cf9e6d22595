package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.calrevex.Main;

/**
 * Plays one pooled particle effect at the actor's position and removes itself once the effect
 * completes.
 */
public abstract class ParticleActor extends Actor{
    protected ParticleEffectPool.PooledEffect pep;
    protected Runnable afterEff;
    protected float speed;

    public ParticleActor(String effect, Runnable afterEff) {
        this.afterEff = afterEff;
        pep = Main.Asset().getPEP( effect).obtain();
        speed = 1;
        setOrigin(Align.center);
        // Called last, so subclasses can already use pep, speed and the centered origin.
        init();
    }

    public abstract void init();

    @Override
    public boolean remove() {
        pep.free();
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        pep.setPosition(getX(), getY());
        // speed scales effect time only: at 2 the effect finishes twice as fast.
        pep.update(delta * speed);
        pep.scaleEffect(getScaleX(), getScaleY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (!pep.isComplete()) {
            pep.draw(batch);
        } else if (afterEff != null) {
            afterEff.run();
        }
        if (pep.isComplete()) {
            remove();
        }
    }
}
