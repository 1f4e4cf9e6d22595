/*
 * Builds the single rules guide panel: a stretched frame, a title, wrapped description text and
 * two guide images, with a hand image looping across them to show the motion. Everything is
 * created in the private constructor when the class loads, and the instance is reached through the
 * inst field or inst().
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.calrevex.Main;

/**
 * show rule guide
 */
class TutorialPanel extends BasePanel {
  public static TutorialPanel inst = new TutorialPanel();
  private TutorialPanel() {

    setSize( 581f, 859);
    // Nine-patch with 30-pixel borders on every side, so the corners keep their size when the
    // frame is stretched to 581 x 859.
    Image frame = new Image( new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));

    //components
    Label labelTitle = new Label(Language.getText("p_t_title"),
            new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
    // The translated description gets one leading space.
    Label labelDesc = new Label(" " + Language.getText("p_t_desc"),
            new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
    labelDesc.setFontScale(0.5f);
    labelDesc.setSize(labelDesc.getPrefWidth(),labelDesc.getPrefHeight());

    Image numPane = new Image(Main.Asset().getTG("tutorial_number"));
    Image linePane = new Image(Main.Asset().getTG("tutorial_line"));
    Image linePaneHand = new Image(Main.Asset().getTG("hand"));

    //layout
    labelTitle.setPosition((getWidth()-labelTitle.getPrefWidth())/2f,778);
    frame.setSize(581f,859 );
    numPane.setPosition(34, 33);
    linePane.setPosition(247, 153);

    // Wrapping only works once a width is set, so the label is fixed at 500 wide and its lines are
    // centered inside that box.
    labelDesc.setWrap(true);
    labelDesc.setWidth(500f);
    labelDesc.setAlignment(Align.center );
    // The frame sits at x 0, so its center x is 581 / 2 = 290.5, and the 500-wide text block is
    // centered there with its middle at y 645.
    labelDesc.setPosition(frame.getX(Align.center), 645, Align.center);

    //add


    addActor(frame);
    addActor(labelDesc);
    addActor(labelTitle);
    addActor(numPane);
    addActor(linePane);
    // Added last so it draws above the other images. Its looping action jumps it to (200, 237),
    // slides it right to x 400 plus its own width over 1.5s, pauses 0.2s, slides it down until its
    // top edge is at y 153, pauses 0.5s, then repeats.
    addActor(linePaneHand);

    //action

    linePaneHand.addAction(
        Actions.forever(
            Actions.sequence(Actions.moveTo(200, 237),
                Actions.moveTo(400 + linePaneHand.getWidth(), 237, 1.5f, Interpolation.fastSlow),
                Actions.delay(0.2f),
                Actions.moveTo(400 + linePaneHand.getWidth(), 153 - linePaneHand.getHeight(), 1.5f, Interpolation.fastSlow),
                Actions.delay(0.5f))));
    // Centers the origin so any scaling or rotation of the panel pivots around its middle.
    setOrigin(Align.center);
  }

  public static TutorialPanel inst() {
    return inst;
  }
}
