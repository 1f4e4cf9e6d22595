/*
 * Shows a countdown prompt, as a singleton, after the board locks: the number counts down from 9,
 * with a watch-ad button and a skip label. act() accumulates frame time and, at each full second,
 * decrements the counter and replays its pop-in animation. When that animation starts with the
 * count at 0, the panel hides and MainGrid ends the game. Skip also ends the game. A finished
 * video calls MainGrid.freeFromLockState, a failed one ends the game, and no ready ad hands
 * control to AdsFailPanel. showNoTouch resets the counter, so each showing must go through it.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.impl.MainGrid;

public class EndGamePanel extends BasePanel {
    private static EndGamePanel inst = new EndGamePanel();
    /**
     * Seconds since the last tick; it is reset to 0 rather than reduced by 1, so the fraction left
     * over at each tick is dropped.
     */
    private float acc = 0;
    int cnt = 9;

    private AdsFailPanel adsFailPanel;
    private Label cntDownText;
    private Table cntDownCon;

    public static EndGamePanel inst() {
        return inst;
    }

    private EndGamePanel() {
        setSize(414, 974);

        adsFailPanel = AdsFailPanel.inst();

        cntDownText = Util.makeBMLabel("", "eg_font");

        Image watchAdsBtn = Util.createBtn("eg_add_btn");
        Label skipLb = new Label(Language.getText("p_e_skip"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
        Label continueLb = new Label(Language.getText("p_e_continue"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("3DDA48")));
        skipLb.setFontScale(0.8333333333333333333333333f);
        skipLb.setSize(skipLb.getPrefWidth(), skipLb.getPrefHeight());

        cntDownCon = new Table();

        watchAdsBtn.setPosition(25, 237);
        // getX() is 0 during construction, so this centres the label on the panel's 414 width.
        skipLb.setPosition(getX() + (getWidth() - skipLb.getPrefWidth()) / 2, 111);
        continueLb.setPosition((414 - continueLb.getPrefWidth()) / 2, 904);
        cntDownCon.setSize(219, 234);
        cntDownCon.setPosition(97, 516);
        cntDownCon.add(cntDownText).center();
        // Tables do not apply transforms by default, so without this the scale animation in
        // updateCntDown would not be drawn; a centred origin makes the number shrink in place.
        cntDownCon.setTransform(true);
        cntDownCon.setOrigin(Align.center);

        addActor(watchAdsBtn);
        addActor(skipLb);
        addActor(continueLb);
        addActor(cntDownCon);

        setOrigin(Align.center);

        skipLb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide(() -> {
                    MainGrid.inst().endGame();
                });

                super.clicked(event, x, y);
            }
        });

        // The ad button's action is stored as a Runnable user object rather than a ClickListener.
        watchAdsBtn.setUserObject((Runnable) () -> {
            if (Main.Platform().isVideoRewardReady()) {
                Main.Platform().ShowVideoReward((res) -> {
                    if (res) {
                        hide(() -> {
                            MainGrid.inst().freeFromLockState();
                        });
                    } else {
                        hide(() -> {
                            MainGrid.inst().endGame();
                        });
                    }
                });
            } else {
                // With no ad ready, the fail panel's done button is rewired so closing it ends the
                // game. Afterwards it is restored to a plain hide, so later uses of AdsFailPanel
                // do not end a game.
                adsFailPanel.doneBtn.setUserObject((Runnable) () -> {
                    adsFailPanel.hide(() -> {
                        MainGrid.inst().endGame();
                        adsFailPanel.doneBtn.setUserObject((Runnable) () -> {
                            adsFailPanel.hide();
                        });
                    });
                });

                adsFailPanel.show();
                hide();
            }
        });
    }

    @Override
    public void showNoTouch() {
        // The timer and counter are reset before the base show, so each showing starts again from
        // 9 with a fresh animation.
        acc = 0;
        cnt = 9;
        updateCntDown();
        super.showNoTouch();
    }

    /**
     * Each call sets the text, then animates from scale 1.2 and alpha 0 to normal over 0.5 s.
     * Actions.run inside parallel fires on the first frame, so at count 0 the hide starts together
     * with the last pop-in.
     */
    private void updateCntDown() {
        cntDownText.setText(cnt + "");
        cntDownCon.setScale(1.2f, 1.2f);
        cntDownCon.getColor().a = 0;
        cntDownCon.addAction(Actions.parallel(
                Actions.scaleTo(1, 1, 0.5f),
                Actions.fadeIn(0.5f),
                Actions.run(() -> {
                    if (cnt == 0) {
                        hide(() -> {
                            MainGrid.inst().endGame();
                        });
                    }
                })
        ));
    }

    @Override
    public void act(float delta) {
        acc += delta;

        // One tick per second takes the count from 9 to 0 in about nine seconds; with 0.016 s
        // frames a tick fires after about 1.008 s.
        if (acc >= 1) {
            acc = 0;
            cnt--;

            updateCntDown();
        }

        super.act(delta);
    }
}
