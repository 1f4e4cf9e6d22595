/*
 * Lays out six feature buttons in three rows of two, as one shared table; each opens a panel,
 * starts a screenshot share or shows a rewarded video. Left-column buttons sit at the left edge
 * and right-column buttons at the right, which lets enter and leave slide the two columns in
 * opposite directions. Only the achievement and inventory buttons pulse when pressed. ItemXY gives
 * other views a stage point near the inventory button to aim at.
 */
package com.calrevex.view.screenWelcome;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.component.Panel.AchievementPanel;
import com.calrevex.view.component.Panel.AdsFailPanel;
import com.calrevex.view.component.Panel.AdsSuccessPanel;
import com.calrevex.view.component.Panel.DailyMissionPanel;
import com.calrevex.view.component.Panel.InventoryPanel;
import com.calrevex.view.component.Panel.WheelPanel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WCRow3 extends Table {
    /**
     * Built at class load, which needs Main's assets and the Language texts to be ready.
     */
    private static WCRow3 inst = new WCRow3();

    public static WCRow3 inst() {return inst;}

    boolean hasDraw = false;

    Group achievementBtn;
    Group dailyBtn;
    Group adsBtn;
    Group inventoryBtn;
    Group shareBtn;
    Group spinBtn;

    /**
     * Reused on every ItemXY call, so each result is overwritten by the next call.
     */
    private static Vector2 landing = new Vector2();

    private WCRow3() {

        achievementBtn = Util.createBtnWithLabel( "achieve_icon", Language.getText("b_achieve") , "ari32-b-black", 3,0f);
        dailyBtn = Util.createBtnWithLabel( "daily_icon" , Language.getText("b_daily"), "ari32-b-black", 3,0f);
        adsBtn = Util.createBtnWithLabel( "ads_icon" , Language.getText("b_free"), "ari32-b-black", 3,0f);
        inventoryBtn = Util.createBtnWithLabel( "inventory_icon" , Language.getText("b_package"), "ari32-b-black", 3,0f);
        shareBtn = Util.createBtnWithLabel( "share_icon" , Language.getText("b_share") , "ari32-b-black", 3,0f);
        spinBtn = Util.createBtnWithLabel( "spin_icon" , Language.getText("b_spin") , "ari32-b-black", 3,0f);

        // A centred origin, so the press pulse scales these around their middle.
        achievementBtn.setOrigin(Align.center);
        inventoryBtn.setOrigin(Align.center);

        // expand on the left cell pushes the right cell to the far edge, so each row spans the
        // table width.
        add(achievementBtn).left().expand().padLeft(20).padBottom(50f);
        add(dailyBtn).right().padRight(20).padBottom(50f).row();

        add(adsBtn).left().expand().padLeft(20).padBottom(50f);
        add(inventoryBtn).right().padRight(20).padBottom(50f).row();

        add(shareBtn).left().expand().padLeft(20).padBottom(50f);
        add(spinBtn).right().expand().padRight(20).padBottom(50f).row();

        // listener
        achievementBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shrinks to 0.9 and back over 0.2 seconds in total, around the centre origin set
                // above.
                achievementBtn.addAction(sequence(
                        scaleTo(0.9f,0.9f,0.1f),
                        scaleTo(1.0f,1.0f,0.1f)
                ));
                AchievementPanel.inst().show();
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });

        inventoryBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                inventoryBtn.addAction(sequence(
                        scaleTo(0.9f,0.9f,0.1f),
                        scaleTo(1.0f,1.0f,0.1f)
                ));
                InventoryPanel.inst().show();
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });

        dailyBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                dailyBtn.addAction(sequence(
                        scaleTo(0.9f,0.9f,0.1f),
                        scaleTo(1.0f,1.0f,0.1f)
                ));
                DailyMissionPanel.inst().show();
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });

        shareBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // Hands off to the platform layer; this button plays no click sound and has no
                // pulse.
                Main.Platform().ShareScreenShot();
                super.clicked(event, x, y);
            }
        });

        adsBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // A ready video is shown, and only a true result opens the success panel; a false
                // result shows nothing. If no video is ready, the fail panel opens at once.
                if(Main.Platform().isVideoRewardReady()) {
                    Main.Platform().ShowVideoReward(success -> {
                       if(success) {
                           AdsSuccessPanel.inst().show();
                       }
                    });
                }else {
                    AdsFailPanel.inst().show();
                }

                // Plays on the click itself, before any video result arrives.
                SoundUtil.playSound(eSounds.SWIPE02_1);
                super.clicked(event, x, y);
            }
        });

        spinBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("lucky wheel click");

                SoundUtil.playSound(eSounds.SWIPE02_1);
                WheelPanel.inst().show();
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
        // Does nothing until act has run once. The achievement button's width sets the shift for
        // all six buttons: with width 100 the shift is 120, so left buttons go from -100 to 20,
        // matching padLeft 20, and right buttons go from the table's right edge W to W - 120.
        if(hasDraw){
            float shift = achievementBtn.getWidth() + 20;

            achievementBtn.setX(-achievementBtn.getWidth());
            adsBtn.setX(-achievementBtn.getWidth());
            shareBtn.setX(-achievementBtn.getWidth());

            inventoryBtn.setX(getWidth());
            dailyBtn.setX(getWidth());
            spinBtn.setX(getWidth());

            achievementBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
            adsBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
            shareBtn.addAction(Actions.moveBy(shift, 0, 0.3f));

            inventoryBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
            dailyBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
            spinBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
        }
    }

    public void leave() {
        float shift = achievementBtn.getWidth() + 20;

        // Left buttons restart from x 0 and end at -shift, fully off the left side; right buttons
        // start at W - shift and end at W.
        achievementBtn.setX(0);
        adsBtn.setX(0);
        shareBtn.setX(0);

        inventoryBtn.setX(getWidth() - shift);
        dailyBtn.setX(getWidth() - shift);
        spinBtn.setX(getWidth() - shift);

        achievementBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
        adsBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));
        shareBtn.addAction(Actions.moveBy(-shift, 0, 0.3f));

        inventoryBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
        dailyBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
        spinBtn.addAction(Actions.moveBy(shift, 0, 0.3f));
    }

    public Vector2 ItemXY(int index){ // convenient for package
        // Half sizes, halved again below, so the point sits a quarter of the button's size below
        // and left of its origin: a 120 by 100 button gives local (-30, -25).
        float half_a = inventoryBtn.getWidth() / 2f;
        float half_b = inventoryBtn.getHeight() / 2f;

        // Only index 1 maps to a point; any other index returns the library's shared zero vector.
        if(index == 1){ // use package icon
            return inventoryBtn.localToStageCoordinates(landing.set(0 - half_a / 2f, 0 - half_b / 2f));
        }
        return Vector2.Zero;
    }
}
