/*
 * Base for modal panels. show() adds a shared dimming overlay and the panel to the renderer, fades
 * the overlay in and scales the panel from 1.1 to 1 while fading it in, then centres it. Tapping
 * the overlay hides the panel. hide() reverses the animation, then removes both actors and clears
 * isShow; the Runnable variant first runs a callback.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;

public class BasePanel extends Group {
    /**
     * One overlay per panel instance, reused across every show and hide.
     */
    Image topOverLay = Util.createOverlay(1);
    public boolean isShow;
    public void show() {
        Main.Renderer().addActor(topOverLay);
        // Clearing old listeners and actions stops repeated shows from stacking close listeners or
        // leaving an unfinished fade-out running.
        topOverLay.clearListeners();
        topOverLay.clearActions();
        isShow = true;

        topOverLay.addAction(new TemporalAction(0.3f) {
            @Override
            protected void update(float percent) {
                // Alpha ramps linearly from 0 to 0.8 over 0.3 seconds, e.g. 0.4 halfway through.
                topOverLay.getColor().a = 0.8f * percent;
            }
        });
        // tapping the overlay closes the panel
        topOverLay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Posting the hide defers it past the current input event before the panel's
                // actions change.
                Gdx.app.postRunnable(()->{
                    BasePanel.this.hide();
                });
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });
        Main.Renderer().addActor(this);
        setScale(1.1f);
        this.getColor().a =0f;
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1f,1f,.3f),
                        Actions.alpha(1f,.3f)
                )
        ));
        // Centres with the current size, e.g. a 508-wide panel on a 720-wide renderer gets x =
        // 106.
        setPosition((Main.Renderer().getWidth()-getWidth())*.5f,(Main.Renderer().getHeight()-getHeight())*.5f);
    }
    public void showNoTouch(){
        show();
        // Removing the overlay's close listener means only the panel's own controls can close it.
        topOverLay.clearListeners();
    }
    public void hide(){
        topOverLay.addAction(Actions.sequence(
                Actions.fadeOut(.3f)
        ));
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f,1.1f,.3f),
                        Actions.alpha(0f,.3f)
                ), Actions.run(()->{
                    topOverLay.remove();
                    isShow = false;
                    remove();
                })
        ));
    }
    /**
     * The callback runs before isShow is cleared and the actors are removed. The panel's fade here
     * lasts 0.5 seconds, longer than the overlay's 0.3.
     */
    public void hide(Runnable runnable){
        topOverLay.addAction(Actions.sequence(
                Actions.fadeOut(.3f)
        ));
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(1.1f,1.1f,.5f),
                        Actions.alpha(0f,.5f)
                ), Actions.run(()->{
                    runnable.run();
                    isShow = false;
                    topOverLay.remove();
                    remove();
                })
        ));
    }

}
