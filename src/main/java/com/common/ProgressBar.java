/*
 * Shows a fill level by stacking a progress image over a frame image inside a scene2d group and
 * cropping the progress texture's width. The progress image draws from a copy of the source region
 * that gets narrowed, while the untouched original keeps the full width that percentages are
 * measured against. setPercent either sets the new width at once or animates it with a short timed
 * action; the int overload takes a whole-number percentage.
 */
package com.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ProgressBar extends Group {

    private static float SLICE_SPEED = 0.2f;
    private Image progress;
    private TextureRegion originTG;
    private TextureRegion targetTG;

    public ProgressBar(TextureRegion frameTG, TextureRegion progressTG, float posX, float posY) {

        setSize(frameTG.getRegionWidth(), frameTG.getRegionHeight());

        Image frame = new Image(frameTG);
        progress = new Image(progressTG);
        originTG = progressTG;
        // A separate copy is narrowed so that originTG keeps the full width for later percentage
        // maths.
        targetTG = new TextureRegion(progressTG);
        // The bar starts empty: the drawn region and the actor width are both zero.
        targetTG.setRegionWidth(0);
        progress.setDrawable(new TextureRegionDrawable(targetTG));
        progress.setWidth(0);
        progress.setPosition(posX, posY);

        addActor(frame);
        addActor(progress);
    }

    public void reset() {
        targetTG.setRegionWidth(0);
        progress.setWidth(0);
    }

    public void setPercent(float percent, boolean hasAction) {
        // Values above 1 are ignored and the bar keeps its current width.
        if (percent > 1) return;
        // Captured as final so the anonymous action can read the starting width.
        final int oldWidth = targetTG.getRegionWidth();
        // For example, a 200-pixel region at 0.35 gives (int) 70.0 = 70 pixels.
        int newWidth = (int) (originTG.getRegionWidth() * percent);
        if (hasAction) {
            final int deltaWidth = newWidth - oldWidth;
            addAction(new TemporalAction(SLICE_SPEED) {
                @Override
                protected void begin() {
                    setInterpolation(Interpolation.fastSlow);
                    super.begin();
                }

                @Override
                protected void update(float v) {
                    // v runs from 0 to 1, eased by fastSlow; the region width is truncated to int,
                    // while the actor width stays a float.
                    targetTG.setRegionWidth(oldWidth + (int) (deltaWidth * v));
                    progress.setWidth(oldWidth + (deltaWidth * v));
                }
            });
        } else {
            targetTG.setRegionWidth(newWidth);
            progress.setWidth(newWidth);
        }
    }

    public void setPercent(int percent, boolean hasAction) {
        // For example, 50 becomes 0.5, and 150 becomes 1.5, which the float overload ignores.
        setPercent(percent * 0.01F, hasAction);
    }
}
