/*
 * Builds the bottom row as one shared table of fixed 720 width: a shop button on the left, a large
 * play button in the centre and a calendar button on the right. Play enters the game screen, while
 * shop and calendar open their panels. enter and leave slide the side buttons in from the edges
 * and back out past them, and fade the play button.
 */
package com.calrevex.view.screenWelcome;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Panel.DailyGiftPanel;
import com.calrevex.view.component.Panel.ShopPanel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WCRow4 extends Table {
    private static WCRow4 inst = new WCRow4();

    public static WCRow4 inst() {return inst;}

    Image shopBtn;
    Image calendarBtn;
    Group playBtn;
    private boolean hasDraw = false;

    /**
     * Fixed local offset into the play button; getStarWorldXY converts a copy, so this shared
     * vector is never changed.
     */
    private static Vector2 starOffset = new Vector2(50, 50);

    public Vector2 getStarWorldXY() {
        return playBtn.localToStageCoordinates(starOffset.cpy());
    }

    private WCRow4() {
        setWidth(720);

        shopBtn = new Image(Main.Asset().getTG("shop_icon"));
        calendarBtn = new Image(Main.Asset().getTG("calendar_icon"));

        playBtn = Util.createBtnWithLabel("btn_green_main"
                , Language.getText("b_playMain")
                , "ari56-b-green", 385 - 267, 120 + 265,56, 56 );

        // The expanding middle cell pushes shop and calendar to the edges, which the slide offsets
        // in enter and leave assume.
        add(shopBtn).left().padLeft(20);
        add(playBtn).center().expand();
        add(calendarBtn).right().right().padRight(20);

        // listener
        playBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RootContainer.inst().enterGameScreen();
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });

        shopBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                ShopPanel.inst().show();
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });

        calendarBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                DailyGiftPanel.inst().show();
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void act(float delta) {
        if(!hasDraw){
            hasDraw = true;
        }
        super.act(delta);
    }

    public void enter() {
        // Does nothing until act has run once. The shop button's width sets both shifts: with
        // width 90 the shift is 110, so shop moves from -90 to 20, matching padLeft 20, and
        // calendar moves from 720 to 610.
        if(hasDraw) {
            float shift = shopBtn.getWidth() + 20;

            shopBtn.setX(-shopBtn.getWidth());
            calendarBtn.setX(getWidth());

            shopBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
            calendarBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));

            playBtn.addAction(fadeIn(0.3f));
        }
    }

    public void leave() {
        float shift = shopBtn.getWidth() + 20;

        // Shop restarts from x 0 and ends off the left edge, at -110 in that example; calendar
        // ends at the row width, past the right edge.
        shopBtn.setX(0);
        calendarBtn.setX(getWidth() - shift);

        shopBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
        calendarBtn.addAction(Actions.moveBy(shift, 0, 0.3f));

        playBtn.addAction(fadeOut(0.3f));
    }

}
