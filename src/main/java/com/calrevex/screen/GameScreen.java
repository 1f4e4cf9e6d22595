/*
 * Runs the play session: show rebuilds the shared root container with the game layout, adds it to
 * the renderer, starts the grid and hides the banner. Each frame advances and draws the stage and
 * lets the loader sync; pause forces that sync, and hide clears the renderer so the next screen
 * can add the root again.
 */
package com.calrevex.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrevex.Main;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Panel.PausePanel;
import com.calrevex.view.impl.MainGrid;

public class GameScreen implements Screen {
    private float acc;
    private int frame;
    private Label fps;

    @Override
    public void show() {

        // init RootContainer
        // entryway to all components
        RootContainer.inst().initGameScreen();
        Main.Renderer().addActor(RootContainer.inst());

        // init & startgame
        MainGrid.inst().startGame();

        // init FPS UI
        fps = activeFPS();

        Main.Platform().ShowBanner(false);
    }

    private Label activeFPS() {
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Main.Asset().getBMFont("ari50-b-gray");
        Label label = new Label("", ls);
        label.setFontScale(0.8f);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        label.setY(15f);
        return label;
    }

    @Override
    public void render(float delta) {

        // Frames are counted until a second of delta accumulates; at a steady 60 frames per second
        // that takes about sixty frames, so the label shows about 60 and then both counters
        // restart from zero.
        acc += delta;
        frame++;

        if (acc >= 1.0f) {
            fps.setText(frame + "");
            frame = 0;
            acc = 0;
        }

        Main.Renderer().act(delta);
        Main.Renderer().draw();
        Main.Loader().sync(delta);

        // The back key toggles the pause panel according to its isShow flag.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            if(PausePanel.inst().isShow){
                PausePanel.inst().hide();
            }else{
                PausePanel.inst().show();
            }
        }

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
