/*
 * Animates a background unlock. The background is looked up by the id at PARAM2, and its tile
 * image is shown in the middle of the renderer. It grows, fades in and rises, then shrinks into a
 * slot position in WCRow3 read for the PARAM1 value. emit dispatches on PARAM1, and only BG_UNLOCK
 * is registered.
 */
package com.calrevex.view.effect.reward_effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.calrevex.Main;
import com.calrevex.view.protocols.RewardEffect;
import com.calrevex.view.screenWelcome.WCRow3;
import com.drarolix.BGData;

import java.util.List;

public class UnlockEffect implements RewardEffect{
    private static final int BG_UNLOCK = 1;

    private IntMap<RewardEffect> subHandlers;

    public UnlockEffect(){
        subHandlers =new IntMap<>();
        RewardEffect bgHandler = ((args, unitSize, start, after ) ->{
            BGData.BGDto bg = BGData.bgMap.get(args.get(PARAM2));
            // An unknown background id returns before any actor is added, so after never runs.
            if(bg==null) return;

            Image img = new Image(Main.Asset().getTG(bg.getTileRegionName()));
            Vector2 dest = WCRow3.inst().ItemXY(args.get(PARAM1));

            img.setScale(0, 0);
            img.getColor().a =0;
            img.setOrigin(Align.center);
            // Centring uses the image's unscaled size.
            img.setPosition((Main.Renderer().getWidth() - img.getWidth()) / 2, (Main.Renderer().getHeight() - img.getHeight()) / 2);
            Main.Renderer().addActor(img);
            // It grows to full size, fades in and rises 100 units over 0.7 seconds, holds 0.5
            // seconds, then shrinks to 0.2 while moving to its slot over 0.5 seconds, 1.7 seconds
            // in all.
            img.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(1f, 1f, 0.7f, Interpolation.slowFast),
                            Actions.alpha(1,0.7f,Interpolation.slowFast),
                            Actions.moveBy(0,100,0.7f,Interpolation.slowFast)
                    ),
                    Actions.delay(0.5f),
                    Actions.parallel(
                            Actions.scaleTo(0.2f, 0.2f, 0.5f, Interpolation.slowFast),
                            Actions.moveTo(dest.x, dest.y,0.5f,Interpolation.slowFast)
                    ),
                    Actions.run(() ->{
                                // after is called without a null check, so callers must pass one.
                                after.run();
                                img.remove();}
            )));
        });
        subHandlers.put(BG_UNLOCK,bgHandler);
    }

    @Override
    public void emit(List<Integer> msgs, float unitSize, Vector2 start, Runnable after) {
        RewardEffect reward = subHandlers.get(msgs.get(PARAM1));
        // An unmapped subtype is ignored.
        if(reward!=null) reward.emit(msgs, unitSize, start, after);
    }
}
