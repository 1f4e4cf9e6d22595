/*
 * Plays a pooled particle effect as a scene2d actor. The constructor takes one instance from the
 * effect's pool and keeps the unpooled effect of the same name as a size and motion template. On
 * each act, the effect is moved to the actor's position, advanced by delta times speed, and
 * rescaled from the template by the actor's scale. Draw renders the effect until it completes,
 * then runs the callback and removes the actor, which returns the instance to its pool.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.calrevex.Main;

public abstract class ParticleActor extends Actor{
    protected ParticleEffectPool.PooledEffect pep;
    private ParticleEffect template;
    protected Runnable afterEff;
    /**
     * Multiplier on frame time: 1 plays at normal rate, 2 plays twice as fast.
     */
    protected float speed;

    public ParticleActor(String effect, Runnable afterEff) {
        this.afterEff = afterEff;
        pep = Main.Asset().getPEP( effect).obtain();
        template = Main.Asset().getParticleEffect(effect);
        speed = 1;
        setOrigin(Align.center);
        // init runs inside this constructor, before any subclass field initializers have run.
        init();
    }

    public abstract void init();

    /**
     * Sets the effect's size and motion to the template's times the scale, so calling it every
     * frame does not compound the scale.
     */
    static void scaleEffect(ParticleEffect pe, ParticleEffect template, float scaleX, float scaleY) {
        Array<ParticleEmitter> emitters = template.getEmitters();
        for (int i = 0; i < emitters.size; i++) {
            // Emitters are paired by index, so pe and template must come from the same effect with
            // the same emitter order.
            pe.getEmitters().get(i).matchSize(emitters.get(i));
            pe.getEmitters().get(i).matchMotion(emitters.get(i));
        }
        pe.scaleEffect(scaleX, scaleY);
    }

    @Override
    public boolean remove() {
        pep.free();
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        pep.setPosition(getX(), getY());
        // For example, delta 0.016 with speed 2 advances the effect by 0.032 seconds.
        pep.update(delta * speed);
        scaleEffect(pep, template, getScaleX(), getScaleY());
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
