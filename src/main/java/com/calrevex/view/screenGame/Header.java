/*
 * Builds the single top bar showing the best score, today's best and the shared money indicator.
 * The two score values start from the session profile. The update methods animate each value from
 * the number shown to the profile's current number over 0.2 s.
 */
package com.calrevex.view.screenGame;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.common.Language;
import com.calrevex.Main;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.component.ScoreIndicator;

public class Header extends Table {
    /**
     * Created when the class loads, so the session profile and assets must be ready first.
     */
    private static Header inst = new Header();

    public static Header inst() {
        return inst;
    }

    ScoreIndicator bestScore;
    ScoreIndicator bestToday;

    private Header() {
        setSize(119, 712);

        bestScore = ScoreIndicator.of(Language.getText("h_best"), "" + Main.Session().profile.bestScore);
        bestToday = ScoreIndicator.of(Language.getText("h_bestToday"), "" + Main.Session().profile.bestToday);

        setBackground(new TextureRegionDrawable(Main.Asset().getTG("ui_header")));
        reLayout();
    }

    /**
     * clear drops every cell, and re-adding MoneyIndicator takes it from any other parent into
     * this table.
     */
    public void reLayout() {
        clear();
        add(bestScore).left().padLeft(40).padRight(20);
        add(bestToday).center().expand().padRight(20);
        add(MoneyIndicator.inst()).right().padRight(40);
        MoneyIndicator.inst().update();
    }

    public void updateBestScore() {
        // Relies on the label holding only an integer, as its initial text does. For example,
        // shown 120 and profile 170 gives del 50, so at percent 0.5 the label reads 145.
        int cur = Integer.parseInt(bestScore.val.getText().toString());
        int del = Main.Session().profile.bestScore - cur;

        addAction(new TemporalAction(.2f) {
            @Override
            protected void update(float percent) {
                bestScore.val.setText(cur + (int) (del * percent));
            }
        });

    }

    public void updateBestToday() {
        // Same tween as updateBestScore; at percent 1 the label equals the profile value.
        int cur = Integer.parseInt(bestToday.val.getText().toString());
        int del = Main.Session().profile.bestToday - cur;

        addAction(new TemporalAction(.2f) {
            @Override
            protected void update(float percent) {
                bestToday.val.setText(cur + (int) (del * percent));
            }
        });

    }
}
