/*
 * Holds the star chest widget, right-aligned in a shared table: a fixed-size group with a star
 * icon and a progress bar filled from the profile's star count. Tapping the chest opens the star
 * chest panel. enter and leave slide the chest in from the right edge and back out past it, and
 * getStarWorldXY gives other code a stage position for the star.
 */
package com.calrevex.view.screenWelcome;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.common.ProgressBar;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.ProfileController;
import com.calrevex.view.component.Panel.StarChestPanel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WCRow2 extends Table {
    private static WCRow2 inst = new WCRow2();

    public static WCRow2 inst() {return inst;}

    private StarChest starChest;
    private boolean hasDraw = false;

    public Vector2 getStarWorldXY() {
        // Stage position of the star icon's bottom-left corner; a new vector is made on each call,
        // so callers may keep it.
        return starChest.starIcon.localToStageCoordinates(new Vector2(0, 0));
    }

    private WCRow2() {
        starChest = new StarChest();
        add(starChest).expand().right().padRight(15);
    }

    @Override
    public void act(float delta) {
        if(!hasDraw){
            hasDraw = true;
        }
        super.act(delta);
    }

    public void enter() {
        // Does nothing until act has run once. With the 300-wide chest the shift is 315, matching
        // the 15 right padding: in a 720-wide row the chest starts at 720 and ends at 405.
        if(hasDraw) {
            float shift = starChest.getWidth() + 15;
            starChest.setX(getWidth());
            starChest.addAction(Actions.moveBy(-shift, 0, 0.3f));
        }
    }

    public void leave() {
        float shift = starChest.getWidth() + 15;
        // Starts from the resting spot and ends just past the right edge, the reverse of enter.
        starChest.setX(getWidth() - shift);
        starChest.addAction(Actions.moveBy(shift, 0, 0.3f));
    }

    public static class StarChest extends Group {
        Image starIcon;
        ProgressBar starProgress;
        public StarChest(){
            setSize(300, 93);

            Image chestBackground = new Image(Main.Asset().getTG("star_chest_con"));
            Image chestImage = new Image(Main.Asset().getTG("star_chest"));
            starIcon = new Image(Main.Asset().getTG("star"));
            starProgress = new ProgressBar(Main.Asset().getTG("level_bar"), Main.Asset().getTG("level_prog"), 2, 2);

            chestImage.setPosition(210, 10.5f);
            starProgress.setPosition(15, 93 - 62f);
            starIcon.setPosition(4, 27.9f);

            addActor(chestBackground);
            addActor(chestImage);
            addActor(starProgress);
            addActor(starIcon);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    StarChestPanel.inst().show();
                    SoundUtil.playSound(eSounds.SWIPE02_1);
                    super.clicked(event, x, y);
                }
            });

            starProgress.setPercent(0, false);
        }

        @Override
        public void act(float delta) {
            // Recomputed every frame; five stars fill the bar, so 3 stars give 0.6. The float
            // factor keeps the division from truncating to 0.
            starProgress.setPercent(ProfileController.inst().getStar() * 1f / 5f,true);
            super.act(delta);
        }
    }
}
