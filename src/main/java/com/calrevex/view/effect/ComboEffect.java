/*
 * Plays a combo popup whose image and sound are chosen by the combo count, then chains into the
 * best-score popup. Below a combo of 2 the combo popup is skipped and the best-score popup runs at
 * once. The grid is disabled here and re-enabled only by the best-score effect, which runs on both
 * paths.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.RoundData;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.protocols.PopupEffect;

public class ComboEffect implements PopupEffect {

    /**
     * BestScoreEffect has no fields, so one instance serves every call.
     */
    private BestScoreEffect bestScoreEffect = new BestScoreEffect();

    @Override
    public void emit(Actor actor, int combo, RoundData ctx) {
        // Combo values of 1, 0 or below all take this path; the best-score effect handles the grid
        // on its own.
        if (combo < 2) {
            // 没有显示combo popup的话，继续播放最高分popup
            bestScoreEffect.emit(actor, 0, ctx);
            return;
        }

        // No matching activeGrid call appears in this class; the chained best-score effect
        // re-enables the grid.
        MainGrid.inst().deActiveGrid();
        String plate;
        // 2 maps to cool, 3 to nice, 4 to amazing, and anything from 5 up to bravo; for example,
        // combo 7 falls to the default branch.
        switch (combo) {
            case 2:
                SoundUtil.playSound(eSounds.A_COMBO_COOL_8);
                plate = "cool_combo";
                break;
            case 3:
                SoundUtil.playSound(eSounds.B_COMBO_NICE_8);
                plate = "nice_combo";
                break;
            case 4:
                SoundUtil.playSound(eSounds.COMBO_AMAZING_9);
                plate = "amazing_combo";
                break;
            default:
                SoundUtil.playSound(eSounds.COMBO_BRAVO_10);
                plate = "bravo_combo";
        }

        Image img = new Image(Main.Asset().getTG(plate));
        Vector2 pos = Util.getWorldXY(actor);
        img.setPosition(pos.x - img.getWidth() / 2, pos.y - img.getHeight() / 2);
        img.setOrigin(Align.center);
        img.setScale(0);

        // Grow 0.5s, hold 0.5s and shrink 0.2s, so the best-score popup starts 1.2s after this one
        // appears.
        ScaleToAction action1 = Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut);
        DelayAction action2 = Actions.delay(0.5f);
        ScaleToAction action3 = Actions.scaleTo(0f, 0f, 0.2f, Interpolation.slowFast);
        // BestScoreEffect.emit does not read its combo argument, so passing 0 only fills the slot;
        // the same actor is reused for positioning.
        RunnableAction action4 = Actions.run(() -> bestScoreEffect.emit(actor, 0, ctx));
        // The image is removed only after the best-score popup has been started.
        RunnableAction action5 = Actions.run(img::remove);
        img.addAction(Actions.sequence(action1, action2, action3, action4, action5));
        Main.Renderer().addActor(img);
    }
}
