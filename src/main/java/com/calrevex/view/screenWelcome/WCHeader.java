/*
 * Builds the welcome screen's top bar as one shared instance: a background, the level and money
 * indicators, and a function button that either closes the level list or opens the settings panel.
 * The constructor adds no cells, so reLayout must run before the bar shows its contents. enter and
 * leave only fade the whole bar in or out.
 */
package com.calrevex.view.screenWelcome;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.view.component.LevelIndicator;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.component.Panel.LevelList;
import com.calrevex.view.component.Panel.SettingPanel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WCHeader extends Table {
    /**
     * Created when the class is first loaded, so Main's assets must be ready before the first inst
     * call.
     */
    private static WCHeader inst = new WCHeader();

    public static WCHeader inst() {return inst;}

    public boolean listShow = false;
    public Image funcBtn;
    boolean hasDraw = false;

    private WCHeader() {
        setBackground(new TextureRegionDrawable(Main.Asset().getTG("ui_header")));

        funcBtn = new Image(Main.Asset().getTG("setting_btn"));
        funcBtn.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // While the level list is marked open, a click closes it and resets the button to
                // the settings image; otherwise the click opens the settings panel. The click
                // sound plays in both cases.
                if(listShow){
                    LevelList.inst().hide();
                    listShow = false;
                    funcBtn.setDrawable(new TextureRegionDrawable(Main.Asset().getTG("setting_btn")));
                    super.clicked(event, x, y);
                }else {
                    SettingPanel.inst().show();
                }

                SoundUtil.playSound(eSounds.CLICK_2);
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

    public void reLayout() {
        // Drops earlier cells first, so repeated calls rebuild the row instead of appending a
        // second set.
        clear();
        add(LevelIndicator.inst()).left().padBottom(6f);
        add(MoneyIndicator.inst()).center().expand().padRight(10f);
        add(funcBtn).right().padRight(10f).padBottom(6f);
        MoneyIndicator.inst().update();
    }

    public void enter() {
        addAction(fadeIn(0.3f));
    }

    public void leave() {
        addAction(fadeOut(0.3f));
    }
}
