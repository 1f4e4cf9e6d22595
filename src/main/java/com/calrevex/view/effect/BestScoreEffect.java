/*
 * Shows a celebratory popup over an actor when the round data reports a new best for today or a
 * new best score, and otherwise just hands control back. The grid is switched off first and
 * switched back on at the end of either path. The popup is a particle-backed image that pops from
 * nothing, holds, shrinks away, then re-enables the grid, removes itself and hides the top
 * overlay.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.RoundData;
import com.calrevex.view.RootContainer;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.protocols.PopupEffect;

class BestScoreEffect implements PopupEffect {

    @Override
    public void emit(Actor actor, int combo, RoundData ctx) {
        // The grid is disabled before the check, so the early-return branch must re-enable it.
        MainGrid.inst().deActiveGrid();
        if (!ctx.haveBestToday && !ctx.haveBestScore) {
            MainGrid.inst().activeGrid();
            return;
        }
        SoundUtil.playSound(eSounds.HIGHSCORE_11);
        // When both flags are set, haveBestToday wins and picks "new_high_score".
        ParticleImage img = makeGreetEffect(ctx.haveBestToday ? "new_high_score" : "new_best_score");
        Vector2 pos = Util.getWorldXY(actor);
        img.setAlign(Align.center);
        // Subtracting half the image's size puts its centre on the actor's world point.
        img.setPosition(pos.x - img.getWidth() / 2, pos.y - img.getHeight() / 2);
        img.setOrigin(Align.center);
        // Starting at scale 0 lets the first scale action grow it from nothing.
        img.setScale(0);
        RootContainer.inst().blackMidOverlay.clearListeners();
        // Timeline: 0.2s wait, 0.5s grow to 1.2, 1s hold, 0.1s shrink, so the grid comes back
        // about 1.8s after the overlay is shown.
        img.addAction(Actions.sequence(
                Actions.run(() -> RootContainer.inst().showTopOverLay()),
                Actions.delay(0.2f),
                Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.swingOut),
                Actions.delay(1f),
                Actions.scaleTo(0, 0, 0.1f, Interpolation.slowFast),
                Actions.run(() -> MainGrid.inst().activeGrid()),
                Actions.run(() -> {
                    img.remove();
                    RootContainer.inst().hideTopOverLay();
                })
        ));
        Main.Renderer().addActor(img);
    }

    /**
     * The particle effect is enlarged by 1.2, the same factor as the popup's peak scale.
     */
    private ParticleImage makeGreetEffect(String plate) {
        return new ParticleImage(plate, "ui_xinshou1") {
            @Override
            public void init() {
                pe.scaleEffect(1.2f);
            }
        };
    }
}
