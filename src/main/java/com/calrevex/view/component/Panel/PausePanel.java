/*
 * Builds the in-game pause panel with replay, theme, home, tutorial and leaderboard controls, plus
 * music and sound toggles. Most buttons carry their action as a Runnable user object, while the
 * tutorial icon and both check boxes use ClickListeners. The toggles write straight to SoundUtil
 * and swap their icon. show reads SoundUtil back before opening, so the boxes and icons match the
 * current settings even if these changed elsewhere. Replay and home hide the panel before starting
 * a new game or going to the welcome screen. Theme, leaderboard and tutorial open another panel
 * without hiding this one.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.RootContainer;
import com.calrevex.view.impl.MainGrid;

public class PausePanel extends BasePanel {
    /**
     * Built on the first inst() call and reused afterwards.
     */
    private static PausePanel inst;

    Group replayBtn;
    Group themeBtn;

    Image homeIcon, tutorialIcon, rankIcon;

    Image soundIcon;
    CheckBox soundChk;

    Image musicIcon;
    CheckBox musicChk;

    private PausePanel() {
        this.setSize(581, 647);
        this.setOrigin(Align.center);

        Image frame = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        frame.setSize(581, 647);
        Image overlay = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14)));
        // The overlay spans y 396 to 534 and holds the music toggle on the left and the sound
        // toggle on the right.
        overlay.setPosition(21, 396);
        overlay.setSize(539, 138);

        Label pausedLbl = new Label(Language.getText("p_pause_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        pausedLbl.setPosition(frame.getX() + (581 - pausedLbl.getPrefWidth()) / 2, 552);

        replayBtn = Util.createBtnWithLabel2("btn_green_lg", Language.getText("b_replay"), "ari56-b-green", 56, 38);
        replayBtn.setPosition(123, 287);

        themeBtn = Util.createBtnWithLabel2("btn_green_lg", Language.getText("b_theme"), "ari56-b-green", 56, 38);
        themeBtn.setPosition(123, 165);

        homeIcon = Util.createBtn("home_icon");
        // The three bottom-row icons sit at x 67, 235 and 402 along y 27.
        homeIcon.setPosition(67, 27);
        tutorialIcon = Util.createBtn("tutorial_icon");
        tutorialIcon.setPosition(235, 27);
        rankIcon = Util.createBtn("rank_icon");
        rankIcon.setPosition(402, 27);

        soundIcon = new Image(Main.Asset().getTG("sound_on"));
        soundIcon.setPosition(307, 433);

        soundChk = Util.makeCheckBox("chk_on", "chk_off", "ari60");
        soundChk.setPosition(378, 428);

        musicIcon = new Image(Main.Asset().getTG("music_on"));
        musicIcon.setPosition(41, 433);

        musicChk = Util.makeCheckBox("chk_on", "chk_off", "ari60");
        musicChk.setPosition(112, 428);

        addActor(frame);
        addActor(overlay);
        addActor(pausedLbl);
        addActor(rankIcon);
        addActor(replayBtn);
        addActor(themeBtn);
        addActor(homeIcon);
        addActor(tutorialIcon);
        addActor(rankIcon);
        addActor(soundIcon);
        addActor(soundChk);
        addActor(musicIcon);
        addActor(musicChk);

        tutorialIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TutorialPanel.inst().show();
                SoundUtil.playSound(eSounds.CLOSE_BTN_3);
                super.clicked(event, x, y);
            }
        });

        // Opens the leaderboard without hiding this panel.
        rankIcon.setUserObject((Runnable) () -> {
            LDBPanel.inst().show();
            SoundUtil.playSound(eSounds.CLICK_2);
        });

        themeBtn.setUserObject((Runnable) () -> {
            InventoryPanel.inst().show();
            SoundUtil.playSound(eSounds.CLICK_2);
        });

        PausePanel self = this;
        homeIcon.setUserObject((Runnable) () -> {
            // self refers to the panel from inside the lambda. It is hidden before the welcome
            // screen is entered with the argument "quit".
            self.hide();
            SoundUtil.playSound(eSounds.CLICK_2);
            RootContainer.inst().enterWelcomeScreen("quit");
        });

        musicChk.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A CheckBox toggles itself through the click listener that Button adds in its
                // constructor. That listener runs before this one, so isChecked already holds the
                // new state here.
                boolean checked = musicChk.isChecked();
                if (checked) {
                    musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("music_on")));
                } else {
                    musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("music_off")));
                }
                // The music setting follows the box's new state, and the icon is swapped to match
                // just above.
                SoundUtil.setMusic(checked);
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });

        soundChk.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean checked = soundChk.isChecked();
                if (checked) {
                    soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("sound_on")));
                } else {
                    soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("sound_off")));
                }
                // Mirrors the music toggle: the icon and the SoundUtil sound setting both follow
                // the box's new state.
                SoundUtil.setSound(checked);
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });

        replayBtn.setUserObject((Runnable) () -> {
            hide();
            SoundUtil.playSound(eSounds.CLICK_2);
            // The panel is hidden before MainGrid starts a new game.
            MainGrid.inst().newGame();
        });
    }

    @Override
    public void show() {
        // Syncs both boxes and icons from SoundUtil before the base show runs, since the settings
        // may have changed while the panel was closed.
        musicChk.setChecked(SoundUtil.isMusic());
        soundChk.setChecked(SoundUtil.isSound());
        musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG(SoundUtil.isMusic() ? "music_on" : "music_off")));
        soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG(SoundUtil.isSound() ? "sound_on" : "sound_off")));
        super.show();
    }

    public static PausePanel inst() {
        if (inst == null) {
            inst = new PausePanel();
        }
        return inst;
    }
}
