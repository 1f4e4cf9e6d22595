/*
 * Shows a best-score caption above a framed score label, as one shared table that fades in and
 * out; updateBestScore refreshes the label after the score changes.
 */
package com.calrevex.view.screenWelcome;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrevex.Main;
import com.calrevex.controller.ProfileController;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WCRow1 extends Table {
    private static WCRow1 inst = new WCRow1();

    public static WCRow1 inst() {return inst;}

    public BestScore bestScore;

    private WCRow1() {
        // Caption image on its own row, with the score frame below it.
        add(new Image(Main.Asset().getTG("best_score"))).padBottom(10f).row();
        add(bestScore = new BestScore());
    }

    public void updateBestScore() {
        bestScore.updateBestScore();
    }

    public void enter() {
        addAction(fadeIn(0.3f));
    }

    public void leave() {
        addAction(fadeOut(0.3f));
    }

    private static class BestScore extends Table {
        Label bestScoreTxt;
        BestScore() {
            setBackground(new TextureRegionDrawable(Main.Asset().getTG("score_frame")));

            Label.LabelStyle style = new Label.LabelStyle();
            style.font = Main.Asset().getBMFont("ari50-b-gray");

            // The first value comes from the session profile, while later refreshes read
            // ProfileController, so the label only follows changes when updateBestScore is called.
            add(bestScoreTxt = new Label(Main.Session().profile.bestScore + "" ,style)).center();
        }

        public void updateBestScore() {
            bestScoreTxt.setText(ProfileController.inst().getBestScore() + "");
        }
    }

}
