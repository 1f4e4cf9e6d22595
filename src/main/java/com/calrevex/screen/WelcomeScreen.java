/*
 * Menu screen: show rebuilds the shared root container with the welcome rows, adds it to the
 * renderer, offers the daily gift if it has not been received, handles a just-finished game and
 * shows the banner. Rendering, resizing, pausing and hiding mirror the game screen.
 */
package com.calrevex.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.calrevex.Main;
import com.calrevex.controller.DailyGiftController;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.controller.PlayController;
import com.calrevex.model.composite.GameSession;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Panel.DailyGiftPanel;
import com.calrevex.view.component.Panel.FinishPanel;

public class WelcomeScreen implements Screen {

    @Override
    public void show() {

        RootContainer.inst().initWelcomeScreen();
        Main.Renderer().addActor(RootContainer.inst());

        if (!DailyGiftController.inst().getDailyGift().isReceiveGift) {
            DailyGiftPanel.inst().show();
        }

        GameSession gs = PlayController.inst().getGameSession();
        // finishGame is set by RootContainer.enterWelcomeScreen when the mode is "endgame"; a
        // completed challenge adds records 1 and 2 to the daily missions.
        if (gs.finishGame) {
            if(PlayController.inst().completeChallenge()) {
                DailyMissionController.inst().addRecord(1);
                DailyMissionController.inst().addRecord(2);
            }
            // Posted to run after this show returns, so the finish panel appears once the welcome
            // layout is already on the stage.
            Gdx.app.postRunnable(() -> FinishPanel.inst().show(gs));
        }

        Main.Platform().ShowBanner(true);

    }

    @Override
    public void render(float delta) {
        Main.Renderer().act(delta);
        Main.Renderer().draw();
        Main.Loader().sync(delta);
    }

    @Override
    public void resize(int width, int height) {
        Main.Renderer().getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        Main.Loader().forceSync();
    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        Main.Renderer().clear();
    }

    @Override
    public void dispose() {
        Gdx.app.log(getClass().toString(), "dispose");
    }
}
