/*
 * Shows the daily missions as a singleton panel: one DailyMissionEntry per dto in
 * MissionData.missionDtoMap, stacked under a header bar that tracks exp from claimed missions. The
 * entries are created once, when the class initializes. Each show() then refreshes every entry and
 * the header from DailyMissionController, so they match the controller's state each time the panel
 * opens. Entries call getExpCoinStageXY to aim their reward effect at the header's exp icon.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.Language;
import com.calrevex.Main;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.view.RootContainer;
import com.drarolix.MissionData;

public class DailyMissionPanel extends BasePanel {
    /**
     * Created eagerly when the class loads; the constructor reads assets and MissionData, so both
     * must be ready before the class is first touched.
     */
    private static DailyMissionPanel inst = new DailyMissionPanel();
    private MissionProgress missionProgress;
    private Array<DailyMissionEntry> missionEntry;

    private DailyMissionPanel() {
        setSize(581, 696);

        Image bg = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));

        Label title = new Label(Language.getText("p_dm_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        missionProgress = new MissionProgress();

        // bg.getX() is still 0 here, so the title is centred on the fixed width 581; for example,
        // a preferred width of 300 gives x = 140.5.
        title.setPosition(bg.getX() + (581 - title.getPrefWidth()) / 2f, 620);
        bg.setSize(581, 696);
        missionProgress.setPosition(21, 454);

        addActor(bg);
        addActor(title);
        addActor(missionProgress);

        missionEntry = new Array<>();
        int i = 0;
        // Rows follow the map's iteration order and step down by 145 (138 row height plus a 7
        // gap), giving y = 309, 164 and 19 for the first three; a fourth would land at -126, below
        // the panel.
        for (MissionData.DailyMissionDto dto : MissionData.missionDtoMap.values()) {
            DailyMissionEntry entry = new DailyMissionEntry(dto);
            missionEntry.add(entry);
            entry.setPosition(21, 309 - i * 145);
            addActor(entry);
            i++;
        }

        // Scale actions pivot on the panel's middle.
        setOrigin(Align.center);
    }

    /**
     * Refreshes every entry first, then the header bar, all from the controller's current state.
     */
    private void updateInfo() {
        for (DailyMissionEntry c : missionEntry) {
            c.update();
        }

        missionProgress.updateInfo();
    }

    /**
     * ic's parent is MissionProgress, so the point 40 left of and 40 below the icon is mapped
     * through the panel into RootContainer's coordinate space. Vector2.Zero.cpy() gives a fresh
     * vector, so the shared Zero constant is not changed by set(). The result depends on the
     * panel's current position and scale.
     */
    public Vector2 getExpCoinStageXY() {
        Actor actor = missionProgress.ic;
        return actor.getParent().localToAscendantCoordinates(RootContainer.inst(), Vector2.Zero.cpy().set(actor.getX() - 40f, actor.getY() - 40f));
    }

    public static DailyMissionPanel inst() {
        return inst;
    }

    @Override
    public void show() {
        // The refresh runs after the base show, so every show re-reads mission state.
        super.show();
        updateInfo();
    }

    /**
     * Header strip with a long exp bar and three chest markers labelled 10, 20 and 30; its fill
     * grows with the exp collected from claimed missions.
     */
    private static class MissionProgress extends Group {
        private Image ic;
        private Image progressLine;

        MissionProgress() {
            setSize(539, 159);

            Image invertedBg = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
            Image pointerOne = new Image(Main.Asset().getTG("da_pointer"));
            Image pointerTwo = new Image(Main.Asset().getTG("da_pointer"));
            Image pointerThree = new Image(Main.Asset().getTG("da_pointer"));

            Image chestOne = new Image(Main.Asset().getTG("da_chest_one"));
            Image chestTwo = new Image(Main.Asset().getTG("da_chest_two"));
            Image chestThree = new Image(Main.Asset().getTG("da_chest_three"));

            ic = new Image(Main.Asset().getTG("da_exp_lg"));

            Label quant10 = new Label("10", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
            Label quant20 = new Label("20", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
            Label quant30 = new Label("30", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));

            quant10.setFontScale(0.4f);
            quant20.setFontScale(0.4f);
            quant30.setFontScale(0.4f);
            quant10.setSize(quant10.getPrefWidth(), quant10.getPrefHeight());
            quant20.setSize(quant20.getPrefWidth(), quant20.getPrefHeight());
            quant30.setSize(quant30.getPrefWidth(), quant30.getPrefHeight());

            Image progressBg = new Image(Main.Asset().getTG("da_main_bg"));
            progressLine = new Image(Main.Asset().getTG("da_main_prog"));

            invertedBg.setSize(539, 159);
            pointerOne.setPosition(159, 30);
            pointerTwo.setPosition(277, 30);
            pointerThree.setPosition(395, 30);
            chestOne.setPosition(148, 91);
            chestTwo.setPosition(267, 91);
            chestThree.setPosition(385, 91);
            quant10.setPosition(158, 4);
            quant20.setPosition(276, 4);
            quant30.setPosition(394, 4);
            progressBg.setPosition(55, 59);
            progressLine.setPosition(57, 61);
            ic.setPosition(34, 45);

            addActor(invertedBg);
            addActor(pointerOne);
            addActor(pointerTwo);
            addActor(pointerThree);
            addActor(chestOne);
            addActor(chestTwo);
            addActor(chestThree);
            addActor(quant10);
            addActor(quant20);
            addActor(quant30);
            // The track is added before the fill so the fill draws over it, and the exp icon is
            // added last so it sits on top.
            addActor(progressBg);
            addActor(progressLine);
            addActor(ic);

            setOrigin(Align.center);
        }

        /**
         * The bar's length is the exp of today's claimed missions out of 30, the last marker.
         */
        void updateInfo() {
            int exp = 0;
            for (MissionData.DailyMissionDto dto : MissionData.missionDtoMap.values()) {
                // Only claimed missions count; a completed but unclaimed one adds nothing. Element
                // 2 of each reward is the exp amount.
                if (DailyMissionController.inst().getMissionCtx(dto.id).claimed) {
                    exp += dto.reward.get(2);
                }
            }
            // The width is recomputed from the texture's preferred width each time, not from the
            // current width, so repeated calls do not compound; 15 exp gives half the full length.
            progressLine.setWidth(progressLine.getPrefWidth() * exp / 30f);
        }
    }
}
