/*
 * Plays the READY then GO intro on the renderer's root, with both images above an overlay, and
 * then calls the completion callback. The overlay and the READY image are added at once. When
 * READY has settled, a run action creates GO at the same centre. When GO has settled, a second run
 * action calls the callback and removes all three actors.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.protocols.GridEffect;

/**
 * Grid effect that ignores src, dst, mask and beginAction and only plays the READY/GO intro.
 */
public class StartGameEffect implements GridEffect {
    @Override
    public void emit(Actor src, Actor dst, Object mask, Runnable beginAction, Runnable afterAction) {
        animationReadyGo(Main.Renderer().getRoot(), afterAction);
    }

    /**
     * Shows READY/GO image transition over an overlay and plays the ready-go sound,
     * executes onComplete when done
     */
    public void animationReadyGo(Group background, Runnable onComplete) {
        Image overlay = Util.createOverlay(0f);
        // The overlay is added first, so it is drawn beneath the images that follow.
        background.addActor(overlay);

        SoundUtil.playSound(eSounds.READY_GO);
        final Image readyImage = new Image(Main.Asset().getTG("ready"));
        background.addActor(readyImage);
        readyImage.setOrigin(Align.center);
        // Align.center makes the given point the image's centre, placing it in the middle of the
        // viewport's world.
        readyImage.setPosition(Main.Renderer().getViewport().getWorldWidth() / 2, Main.Renderer().getViewport().getWorldHeight() / 2, Align.center);
        // Starts at three times its size, swings down to normal over 0.5 seconds, then holds 0.3
        // seconds.
        readyImage.setScale(3f);

        readyImage.addAction(Actions.sequence(
                Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.swing),
                Actions.delay(0.3f),
                Actions.run(() -> {
                    // READY is hidden rather than removed, so its centre stays available for GO
                    // and it is removed with the rest at the end.
                    readyImage.setVisible(false);
                    final Image goImage = new Image(Main.Asset().getTG("go"));
                    background.addActor(goImage);
                    goImage.setOrigin(Align.center);
                    goImage.setPosition(readyImage.getX(Align.center), readyImage.getY(Align.center), Align.center);
                    goImage.setScale(3f);
                    goImage.addAction(Actions.sequence(
                            Actions.scaleTo(1.0f, 1.0f, 0.5f, Interpolation.swing),
                            Actions.delay(0.3f),
                            Actions.run(() -> {
                                // The callback runs 1.6 seconds after the start, before the three
                                // actors are removed, so it still finds them on stage.
                                if (null != onComplete) onComplete.run();
                                readyImage.remove();
                                goImage.remove();
                                overlay.remove();
                            })));
                })));
    }
}
