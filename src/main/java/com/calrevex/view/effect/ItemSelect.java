/*
 * An image that plays a pooled particle effect 40 and 35 units from its position, rescaled each
 * frame with the actor's scale against an unscaled template. When the effect completes, the whole
 * actor removes itself and frees the effect.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrevex.Main;

public class ItemSelect extends Image {

    ParticleEffectPool.PooledEffect pep;
    ParticleEffect template;

    public ItemSelect(String plate, String element) {
        super(Main.Asset().getTG(plate));
        pep = Main.Asset().getPEP(element).obtain();
        template = Main.Asset().getParticleEffect(element);
    }

    @Override
    public boolean remove() {
        pep.free();
        return super.remove();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        pep.setPosition(getX() + 40, getY() + 35);
        pep.update(delta);
        // The template is passed along with the actor's current scale factors, so scaling follows
        // the scale actions on this image.
        ParticleActor.scaleEffect(pep, template, getScaleX(), getScaleY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The particles are drawn before the image, which puts the image on top; on completion the
        // image stops drawing too.
        if (!pep.isComplete())
            pep.draw(batch);
        else
            remove();
        super.draw(batch, parentAlpha);
    }
}
