/*
 * Shows the player's medal, name, level label and exp bar as one clickable panel, backed by a
 * single shared instance. Calling update re-reads the session profile's level and exp, looks up
 * the level's data, and redraws the medal, text and bar. It plays a level-up sound when the level
 * differs from the last update. A click opens the level list through the welcome header, unless
 * the header already shows it.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.ProgressBar;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.model.composite.Profile;
import com.calrevex.view.component.Panel.LevelList;
import com.calrevex.view.screenWelcome.WCHeader;
import com.drarolix.LevelData;

public class LevelIndicator extends Group {
    private Label levelText, nameText;
    private ProgressBar levelProgress;
    private Profile userProfile;
    private Image medal;
    private int curLevel;

    /**
     * Created eagerly when the class loads, so the session profile and assets must already be
     * available at first reference.
     */
    private static LevelIndicator inst = new LevelIndicator();
    public static LevelIndicator inst() {return inst;}

    private LevelIndicator() {
        setSize(320, 111);

        // Keeps the profile itself, so each later update sees the current level and exp.
        userProfile = Main.Session().profile;

        levelText = new Label("LV. 1", new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
        nameText = new Label(userProfile.name, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
        levelText.setFontScale(.6f);
        nameText.setFontScale(.6f);
        levelText.setSize(levelText.getPrefWidth(), levelText.getPrefHeight());
        levelText.setSize(levelText.getPrefWidth(), levelText.getPrefHeight());

        levelProgress = new ProgressBar(Main.Asset().getTG("level_bar"), Main.Asset().getTG("level_prog"), 2, 2);
        medal = new Image(Main.Asset().getTG("lv.1.sm"));
        Image bg = new Image(Main.Asset().getTG("ui_level_con"));
        medal.setPosition(31,7);
        levelProgress.setPosition(107,42);
        levelText.setPosition(117,7);
        nameText.setPosition(117,68);

        addActor(bg);
        addActor(medal);
        addActor(levelProgress);
        addActor(nameText);
        addActor(levelText);

        // Runs with init true so the first draw records curLevel without counting as a level-up.
        update(true);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the list only while the header marks it hidden. It raises the header's
                // z-index, turns its button into a close button and sets the flag. The click sound
                // plays in every case.
                if (!WCHeader.inst().listShow) {
                    LevelList.inst().show();
                    WCHeader.inst().setZIndex(10);

                    WCHeader.inst().funcBtn.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("close_btn")));
                    WCHeader.inst().listShow = true;
                }
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });

        setOrigin(Align.center);
    }

    /**
     * Converts a point 20 units right of and above the indicator's position in its parent into
     * renderer-root coordinates. The indicator must have a parent.
     */
    public Vector2 getWorldXY() {
        return getParent().localToAscendantCoordinates(Main.Renderer().getRoot(), Vector2.Zero.cpy().set(getX()+20,getY()+20));
    }

    public void update(boolean init) {
        LevelData.LevelDto curLvl = LevelData.lvMap.get(userProfile.level);
        // Unknown levels fall back to level 1 data.
        if (curLvl == null) curLvl = LevelData.lvMap.get(1);

        boolean levelUp = false;

        // On the first call there is no earlier level to compare with, so only later calls can
        // detect a change.
        if (!init) {
            if (curLevel != curLvl.level) {
                levelUp = true;
            }
        }
        curLevel = curLvl.level;

        TextureRegion tg = Main.Asset().getTG(curLvl.getSmRegionName());
        // A missing medal region is reported as a custom event, and the level-1 medal is shown
        // instead.
        if (tg == null) {
            Main.Platform().TrackCustomEvent("region" +  curLvl.getRegionName() + " is null");
            tg = Main.Asset().getTG("lv.1.sm");
        }
        medal.setDrawable(new TextureRegionDrawable(tg));

        levelText.setText(Language.getText("h_level")+" "+curLvl.level);

        // Progress is the fraction of the level's exp requirement; for example, 50 of 200 gives
        // 0.25. Multiplying by 1f keeps the division in floating point.
        float p = userProfile.exp / (curLvl.exp*1f);
        if (levelUp) {
            // After a level-up the bar jumps to empty before animating, so it fills from zero
            // instead of sliding back from the old value.
            levelProgress.setPercent(0, false);
            SoundUtil.playSound(eSounds.LEVELREACHED_14);
        }
        levelProgress.setPercent(p, true);
    }

    public void updateName(String name) {
        nameText.setText(name);
        // The name also moves up from y 68 to y 83.
        nameText.setPosition(117,83);
    }
}
