/*
 * Singleton modal listing achievements: a frame, a title and a vertically scrolling table of
 * AchievementEntry rows. Rows are created once with the instance. Each show refreshes every row so
 * progress and claim buttons reflect the controller's current state.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.calrevex.Main;
import com.drarolix.AchievementData;

import java.util.Iterator;

public class AchievementPanel extends BasePanel {
    /**
     * Created eagerly when the class loads, so assets and session data must already be available
     * on first use of inst().
     */
    private static AchievementPanel inst = new AchievementPanel();
    private AchievementPanel.AchievementGrid achievementGrid;
    private AchievementPanel() {
        setSize(581,850);
        Image border = new Image(new NinePatchDrawable( new NinePatch(Main.Asset().getTG("frame"),30,30,30,30)));
        border.setSize(581,850);
        addActor(border);

        this.achievementGrid = new AchievementGrid();
        AchievementScroll achievementScroll = new AchievementScroll(this.achievementGrid);
        // Centres the scroll area horizontally and places it 50 units above the panel's bottom.
        achievementScroll.setPosition(((getWidth()-achievementScroll.getWidth())/2.0f),50);
        addActor(achievementScroll);
        Label.LabelStyle style2 = new Label.LabelStyle(Main.Asset().getBMFont("ari60"),
                Color.valueOf("708DE2"));
        Label title = new Label(Language.getText("p_a_title"),style2);
        title.setPosition(((getWidth()-title.getWidth())/2.0f),770);
        addActor(title);
        setOrigin(Align.center);
    }
    @Override
    public void show() {
        super.show();
        // Refreshing after super.show means every open reflects progress gained while the panel
        // was hidden.
        this.achievementGrid.updateInfo();
    }

    public static AchievementPanel inst(){
        return inst;
    }
    private static class AchievementGrid extends Table {


        public AchievementGrid(){
            setSize(539,640);
            // Row order follows the iteration order of achieveMap's values.
            Iterator<AchievementData.AchievementDto> iterator = AchievementData.achieveMap.values().iterator();
            while (iterator.hasNext()){
                AchievementData.AchievementDto dto = iterator.next();
                // only achievements that have a recorded hit count are listed
                if(Main.Session().achievement.achieveHit.get(dto.id, -1) >=0)
                    add(new AchievementEntry(dto)).width(539).padBottom(20).expand().row();
            }

        }
        public void updateInfo(){
            Iterator<Actor> actorIterator = getChildren().iterator();
            while (actorIterator.hasNext()){
                ((AchievementEntry) actorIterator.next()).updateInfo();
            }
        }
    }
    private static class AchievementScroll extends ScrollPane{

        public AchievementScroll(Actor widget){
            super(widget);
            setSize(539,700);
            // Horizontal scrolling is disabled and vertical scrolling stays on, so the 640-high
            // grid scrolls inside the 700-high pane.
            setScrollingDisabled(true,false);
        }
    }
}
