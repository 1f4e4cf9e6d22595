/*
 * Builds the one settings popup: rate, privacy and language buttons, mail, tutorial and rank
 * icons, and music and sound check boxes over a framed background. Clicking a check box writes the
 * new state to SoundUtil and swaps the matching icon between its on and off textures. show reads
 * SoundUtil's flags back, so the boxes and icons match them every time the panel opens. Tutorial
 * and rate respond through click listeners, while the rank icon carries its action as a Runnable
 * user object that opens LDBPanel.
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

public class SettingPanel extends BasePanel {
    /**
     * Created when the class loads, so asset lookups in the constructor run at that time; inst()
     * always returns this instance.
     */
    private static SettingPanel inst = new SettingPanel();
    Group rateBtn, privateBtn, langBtn;
    Image mailIcon, tutorialIcon, rankIcon;
    Image soundIcon, musicIcon;
    CheckBox soundChk, musicChk;

    private SettingPanel() {
        // The group matches bg at 581 by 739, so the centred origin is the middle of the visible
        // frame.
        setSize(581, 739);
        setOrigin(Align.center);

        Image bg = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        bg.setSize(581, 739);

        Image overlay = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14)));
        overlay.setPosition(21, 488);
        overlay.setSize(539, 138);

        Label title = new Label(Language.getText("p_st_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        // The title is centred horizontally on bg, which sits at 0: x = (581 - prefWidth) / 2.
        title.setPosition(bg.getX() + (bg.getWidth() - title.getPrefWidth()) / 2, 653);

        rateBtn = Util.createBtnWithLabel("btn_green_lg", Language.getText("b_rate"), "ari56-b-green", 56, 38);
        rateBtn.setPosition(121f, 369);
        privateBtn = Util.createBtnWithLabel("btn_blue_lg", Language.getText("b_privacy"), "ari38-b-blue", 38, 38);
        privateBtn.setPosition(121f, 264);
        System.out.println("... "+Language.getText("b_language"));
        langBtn = Util.createBtnWithLabel("btn_blue_lg", Language.getText("b_language"), "ari38-b-blue", 38, 38);
        langBtn.setPosition(121f, 159);

        mailIcon = new Image(Main.Asset().getTG("mail_icon"));
        mailIcon.setPosition(67f, 27f);
        tutorialIcon = new Image(Main.Asset().getTG("tutorial_icon"));
        tutorialIcon.setPosition(235f, 27f);
        rankIcon = Util.createBtn("rank_icon");
        rankIcon.setPosition(402f, 27);
        // The action is stored as the actor's user object, not as a listener, and it opens the
        // leaderboard panel.
        rankIcon.setUserObject((Runnable) () -> LDBPanel.inst().show());

        soundIcon = new Image(Main.Asset().getTG("sound_on"));
        soundIcon.setPosition(307, 533);
        soundChk = Util.makeCheckBox("chk_on", "chk_off", "ari60");
        soundChk.setPosition(378, 525);


        musicIcon = new Image(Main.Asset().getTG("music_on"));
        musicIcon.setPosition(41, 530);
        musicChk = Util.makeCheckBox("chk_on", "chk_off", "ari60");
        musicChk.setPosition(112, 525);

        // Actors are drawn in the order they are added, so bg and overlay go first and every
        // control draws above them.
        addActor(bg);
        addActor(overlay);
        addActor(title);
        addActor(rankIcon);
        addActor(rateBtn);
        addActor(privateBtn);
        addActor(langBtn);
        addActor(mailIcon);
        addActor(tutorialIcon);
        addActor(soundIcon);
        addActor(soundChk);
        addActor(musicIcon);
        addActor(musicChk);


        //add listener
        tutorialIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TutorialPanel.inst().show();
                SoundUtil.playSound(eSounds.CLOSE_BTN_3);
                super.clicked(event, x, y);
            }
        });
        rateBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Main.Platform().OpenStore();
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
        // Button adds its own click listener in its constructor, before this one, so the box has
        // already toggled here and chk is the new state.
        musicChk.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean chk = musicChk.isChecked();
                if (chk) musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("music_on")));
                else musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("music_off")));
                // The icon is swapped before SoundUtil is updated, and the click sound plays after
                // that, so it obeys the new sound flag.
                SoundUtil.setMusic(chk);
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
        soundChk.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean chk = soundChk.isChecked();
                if (chk) soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("sound_on")));
                else soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("sound_off")));
                // Mirrors the music listener: the new checked state becomes the sound flag.
                SoundUtil.setSound(chk);
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Resyncs the controls from SoundUtil before super.show(), so the panel reflects the current
     * flags even if they changed outside this panel.
     */
    @Override
    public void show() {
        // setChecked fires a ChangeEvent, not a click, so the click listeners above don't run here
        // and no sound plays.
        musicChk.setChecked(SoundUtil.isMusic());
        soundChk.setChecked(SoundUtil.isSound());
        musicIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG(SoundUtil.isMusic() ? "music_on" : "music_off")));
        soundIcon.setDrawable(new TextureRegionDrawable(Main.Asset().getTG(SoundUtil.isSound() ? "sound_on" : "sound_off")));
        super.show();
    }

    public static SettingPanel inst() {
        return inst;
    }
}
