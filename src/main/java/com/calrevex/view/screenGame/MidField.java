/*
 * Builds the single middle section: a score box with a star, stacked above the shared excitement
 * bar, plus a free-placed inventory image that opens the inventory panel. newGame resets all three
 * parts. updateScore tweens the score and then asks the header to tween both best values and the
 * bar to update, so the profile and session scores must be set before it is called. getScorePos
 * gives the score box centre for other effects.
 */
package com.calrevex.view.screenGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrevex.Main;
import com.calrevex.view.component.ExcitingBar;
import com.calrevex.view.component.Panel.InventoryPanel;

public class MidField extends Table {
    private static MidField inst = new MidField();

    public static MidField inst() {
        return inst;
    }

    public ScoreIndicator score = new ScoreIndicator();

    private MidField() {
        reLayout();
        // Added with addActor after reLayout, so it sits outside the table's cells at its own y of
        // 30.
        Image image = new Image(Main.Asset().getTG("inventory"));
        image.setY(30);
        image.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                InventoryPanel.inst().show();
                super.clicked(event, x, y);
            }
        });
        addActor(image);
    }

    public void reLayout() {
        clear();
        add(score).center().expand().padTop(10).row();
        add(ExcitingBar.inst()).center().padTop(25).expand();
    }

    /**
     * Only the label text is reset, so the next updateScore tweens up from 0.
     */
    public void newGame() {
        score.resetScore();
        score.star.setDrawable(score.starOff);
        ExcitingBar.inst().reset();
    }

    /**
     * Order: the score tweens here first, then the header's today and all-time best, then the bar.
     */
    public void updateScore() {
        score.updateScore();
        Header.inst().updateBestToday();
        Header.inst().updateBestScore();
        ExcitingBar.inst().update();
    }

    public void gainStar() {
        score.star.setDrawable(score.starOn);
    }

    /**
     * Centre of the score box in this table's coordinates, cached from the layout at the first
     * call.
     */
    private Vector2 scorePos = null;

    public Vector2 getScorePos() {
        if (scorePos == null)
            scorePos = new Vector2(score.getX() + score.getWidth() / 2, score.getY() + score.getHeight() / 2);
        // Returns a copy, so callers may change it without touching the cache.
        return scorePos.cpy();
    }

    /**
     * Score box with a star that starts empty, showing the session score scaled to 0.8.
     */
    public static class ScoreIndicator extends Table {
        private Label scoreText;
        private Image star;
        TextureRegionDrawable starOff = new TextureRegionDrawable(Main.Asset().getTG("star_empty"));
        TextureRegionDrawable starOn = new TextureRegionDrawable(Main.Asset().getTG("star"));

        public ScoreIndicator() {
            setBackground(new TextureRegionDrawable(Main.Asset().getTG("score_frame")));
            setSize(296, 41);

            Label.LabelStyle style = new Label.LabelStyle();
            style.font = Main.Asset().getBMFont("ari50-b-gray");
            scoreText = new Label("" + Main.Session().gameSession.score, style);
            scoreText.setFontScale(0.8f);
            scoreText.setSize(scoreText.getPrefWidth(), scoreText.getPrefHeight());

            star = new Image(starOff);
            add(star);
            add(scoreText).padRight(10);

        }

        /**
         * Reached from the outer class through nesting. For example, label 40 and session 100
         * gives del 60; at percent 0.25 it reads 55, and at 1 it reads 100.
         */
        private void updateScore() {
            int cur = Integer.parseInt(scoreText.getText().toString());
            int del = Main.Session().gameSession.score - cur;

            addAction(new TemporalAction(.2f) {
                @Override
                protected void update(float percent) {
                    scoreText.setText(cur + (int) (del * percent));
                }
            });
        }

        private void resetScore() {
            scoreText.setText("0");
        }
    }

}
