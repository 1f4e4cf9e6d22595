/*
 * Builds a two-tab panel. The first tab shows a BackGroundList and the second shows a
 * TilePackList, and both lists are stacked in the same spot inside a frame. Each TabButton click
 * calls activeTabIndex on the shared singleton, which records the chosen index and swaps which tab
 * art and label are visible. act then reads that index every frame to show and enable one list
 * while hiding and disabling the other. The index is the only state the tabs and lists share, so a
 * tab change reaches the lists on the next act pass.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;

public class InventoryPanel extends BasePanel {
    /**
     * Created eagerly when the class loads. Tab clicks reach this instance through inst(), not
     * whichever instance owns the button.
     */
    private static InventoryPanel inst = new InventoryPanel();
    /**
     * The start value 1 never takes effect, because the constructor calls activeTabIndex(0) before
     * the panel can act.
     */
    private int tabIdx = 1;
    Image frame = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));
    Image overlay = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
    Array<TabButton> tabButtons;
    BackGroundList bgList;
    TilePackList tpList;

    public InventoryPanel() {
        tabButtons = new Array<>();
        tabButtons.add(new TabButton(Language.getText("p_p_themeTitle"), 0));
        tabButtons.add(new TabButton(Language.getText("p_p_material"), 1));
        bgList = BackGroundList.of();
        tpList = TilePackList.inst();

        frame.setSize(630, 900);
        overlay.setSize(580, 820);
        overlay.setPosition(30, 30);
        this.setSize(frame.getWidth(), frame.getHeight());

        // Both lists sit at y 30 and are centred horizontally, e.g. a list 580 wide gets x (630 -
        // 580) / 2 = 25. Only the visibility set in act keeps them from covering each other.
        tpList.setPosition((this.getWidth() - tpList.getWidth()) / 2, 30);
        bgList.setPosition((this.getWidth() - bgList.getWidth()) / 2, 30);

        addActor(frame);
        addActor(overlay);
        addActor(tpList);
        addActor(bgList);
        for (int i = 0; i < tabButtons.size; i++) {
            // Tabs go at x 30 and 210, 180 apart to match their width. Their y equals the frame
            // height of 900, so they sit on the frame's upper edge, outside the panel's own
            // bounds.
            tabButtons.get(i).setPosition(i * 180 + 30, frame.getHeight());
            addActor(tabButtons.get(i));
        }
        activeTabIndex(0);
        this.setOrigin(Align.center);
    }

    public static InventoryPanel inst() {
        return inst;
    }

    @Override
    public void act(float delta) {
        // Index 0 selects the background list; every other index selects the tile pack list.
        bgList.setVisible(tabIdx == 0);
        bgList.setTouchable(tabIdx == 0 ? Touchable.enabled : Touchable.disabled);
        tpList.setVisible(tabIdx != 0);
        tpList.setTouchable(tabIdx != 0 ? Touchable.enabled : Touchable.disabled);
        super.act(delta);
    }

    private void activeTabIndex(int tabIdx) {
        this.tabIdx = tabIdx;
        for (int i = 0; i < tabButtons.size; i++) {
            // The one button whose position equals the index is made active. An index outside the
            // array leaves every tab inactive.
            if (i != tabIdx) tabButtons.get(i).setActive(false);
            else tabButtons.get(i).setActive(true);
        }
    }

    /**
     * Stacks two tab images and two copies of the same label, one coloured and one grey. setActive
     * shows one member of each pair.
     */
    private static class TabButton extends Group {
        Label active, disable;
        Image tabDisable, tab;
        int tabIndex;

        TabButton(CharSequence sequence, int tabIndex) {
            this.tabIndex = tabIndex;
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = Main.Asset().getBMFont("ari60");
            active = new Label(sequence, style);
            active.setColor(Color.valueOf("6ADAF5"));
            active.setFontScale(0.5f);
            active.setSize(active.getPrefWidth(), active.getPrefHeight());

            Label.LabelStyle style2 = new Label.LabelStyle();
            style2.font = Main.Asset().getBMFont("ari60");
            disable = new Label(sequence, style2);
            disable.setFontScale(0.5f);
            disable.setColor(Color.GRAY);
            disable.setSize(disable.getPrefWidth(), disable.getPrefHeight());

            tab = new Image(Main.Asset().getTG("tab"));
            tabDisable = new Image(Main.Asset().getTG("tab_disable"));
            this.setSize(180, 70);
            addActor(tab);
            addActor(tabDisable);
            addActor(active);
            addActor(disable);
            // Both labels are centred in the 180 by 70 tab, e.g. a 100 by 30 label lands at (40,
            // 20).
            active.setPosition((180 - active.getWidth()) / 2, (70 - active.getHeight()) / 2);
            disable.setPosition((180 - disable.getWidth()) / 2, (70 - disable.getHeight()) / 2);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    InventoryPanel.inst().activeTabIndex(tabIndex);
                    SoundUtil.playSound(eSounds.CLICK_2);
                    super.clicked(event, x, y);
                }
            });
        }

        /**
         * Works in pairs: active shows tab and the coloured label, inactive shows tab_disable and
         * the grey label.
         */
        void setActive(boolean active) {
            this.active.setVisible(active);
            this.disable.setVisible(!active);
            this.tabDisable.setVisible(!active);
            this.tab.setVisible(active);
        }
    }
}
