/*
 * Shows the player's money as a centred label on a background and acts as a button that opens the
 * reward-ads panel. The single shared instance is built when the class loads. Calling update
 * rewrites the label from ProfileController.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.ProfileController;
import com.calrevex.view.component.Panel.RewardAdsPanel;

public class MoneyIndicator extends Table {
    public Label moneyText;

    private static MoneyIndicator inst = new MoneyIndicator();
    /**
     * Set only once, at construction, and never refreshed by update.
     */
    private int curM;
    public static MoneyIndicator inst() {return inst;}

    /**
     * Returns the table's bottom-left corner converted from parent space into renderer-root space.
     * The table must have a parent.
     */
    public Vector2 getWorldXY() {
        return getParent().localToAscendantCoordinates(Main.Renderer().getRoot(), Vector2.Zero.cpy().set(getX(),getY()));
    }

    private MoneyIndicator() {
        setSize(266,56);

        // Touchable is enabled explicitly so clicks anywhere on the table reach the listener.
        setTouchable(Touchable.enabled);
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RewardAdsPanel.inst().show();
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });

        curM = ProfileController.inst().money();
        moneyText = new Label(curM+"", new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
        moneyText.setFontScale(.8f);
        moneyText.setSize(moneyText.getPrefWidth(),moneyText.getPrefHeight());
        setBackground(new TextureRegionDrawable(Main.Asset().getTG("ui_money")));

        add(moneyText).center();
    }

    public void update() {
        // Reads the current amount each call. The label's size stays as set at construction.
        moneyText.setText(ProfileController.inst().money()+"");
    }
}
