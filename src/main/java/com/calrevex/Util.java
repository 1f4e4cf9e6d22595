/*
 * Static helpers that build scene2d widgets from assets fetched through Main.Asset(), plus a few
 * geometry and random utilities. The button factories attach a ClickListener that plays a quick
 * shrink-and-restore pulse and then runs whatever Runnable is stored as the actor's user object,
 * so callers set a button's behaviour with setUserObject. The label-on-button variants scale text
 * by the wanted size over the font's size and rescale it when it would overflow the available
 * width. Also provided: an actor's centre in stage coordinates, halving a texture region, control
 * points for a curved path, a random int that skips one value, and a duplicate check over a number
 * grid.
 */
package com.calrevex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

public class Util {

    public static Label makeBMLabel(String text, String fontName) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Main.Asset().getBMFont(fontName);
        return new Label(text, style);
    }

    public static Label makeTFLabel(String text, String fontName) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Main.Asset().getFTFont(fontName);
        return new Label(text, style);
    }

    /**
     * The enabled and disabled states share the same two regions. The box starts checked, with
     * empty text.
     */
    public static CheckBox makeCheckBox(String ckdFile, String uckFile, String fontName) {
        CheckBox.CheckBoxStyle cbStyle = new CheckBox.CheckBoxStyle();
        cbStyle.checkboxOn = new TextureRegionDrawable(Main.Asset().getTG(ckdFile));
        cbStyle.checkboxOnDisabled = new TextureRegionDrawable(Main.Asset().getTG(ckdFile));
        cbStyle.checkboxOffDisabled = new TextureRegionDrawable(Main.Asset().getTG(uckFile));
        cbStyle.checkboxOff = new TextureRegionDrawable(Main.Asset().getTG(uckFile));
        cbStyle.font = Main.Asset().getBMFont(fontName);

        CheckBox cb = new CheckBox("", cbStyle);
        cb.setChecked(true);

        return cb;
    }

    //make a solid image with alpha specific
    public static Image createOverlay(float alpha) {

        // Copies BLACK so setting alpha does not change the shared constant.
        Color c = new Color(Color.BLACK);
        c.a = alpha;
        Texture solidTex = com.common.Util.createSolid(c);

        Image image = new Image(solidTex);
        // Sized to the stage at creation time only; it does not follow later resizes.
        image.setSize(Main.Renderer().getWidth(), Main.Renderer().getHeight());
        return image;
    }



    public static Image createBtn(String file) {
        final Image btn = new Image(Main.Asset().getTG(file));
        // Centring the origin makes the press pulse scale around the middle of the button.
        btn.setOrigin(Align.center);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The pulse lasts 0.1 s in total. The Runnable below runs immediately, without
                // waiting for the animation.
                btn.addAction(Actions.sequence(
                        Actions.scaleTo(.9f, .9f, .05f),
                        Actions.scaleTo(1, 1, .05f)
                ));
                // The user object must be a Runnable or null, otherwise the cast throws.
                Runnable r = (Runnable) btn.getUserObject();
                if(r != null) {
                    r.run();
                }

                super.clicked(event, x, y);
            }
        });
        return btn;
    }

    //auto scale and auto center position
    public static Group createBtnWithLabel(String tex, String txt, String font, int fontSize, int textSize) { //scale

        Group group = new Group();

        Image bg = new Image(Main.Asset().getTG(tex));

        Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont(font), null);
        Label label = new Label(txt, style);
        // The scale is the wanted size over the font's size; for example, textSize 30 with
        // fontSize 60 gives 0.5.
        label.setFontScale(textSize / (float) fontSize);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());

        group.addActor(bg);
        group.addActor(label);
        group.setSize(bg.getWidth(), bg.getHeight());
        // On overflow the scale is set to 0.8 times the background width over the current
        // preferred width; for example, 0.8*200/250 = 0.64.
        if(label.getPrefWidth() >= bg.getWidth()) {
            label.setFontScale(0.8f*bg.getWidth() / label.getPrefWidth());
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
        }
        // The background sits at the group's origin, so this centres the label within the group.
        label.setPosition(bg.getX() + (bg.getWidth() - label.getPrefWidth())/2, bg.getY() + (bg.getHeight() - label.getPrefHeight())/2);
        return group;
    }

    /**
     * Same layout as the scaled createBtnWithLabel, but the group gets a centred origin and the
     * press pulse with the user-object Runnable.
     */
    public static Group createBtnWithLabel2(final String tex, String txt, String font, int fontSize, int textSize) { //scale

        final Group group = new Group();

        Image bg = new Image(Main.Asset().getTG(tex));

        Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont(font), null);
        Label label = new Label(txt, style);
        label.setFontScale(textSize / (float) fontSize);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());

        group.addActor(bg);
        group.addActor(label);
        group.setSize(bg.getWidth(), bg.getHeight());
        group.setOrigin(Align.center);
        if(label.getPrefWidth() >= bg.getWidth()) {
            label.setFontScale(0.8f*bg.getWidth() / label.getPrefWidth());
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
        }
        label.setPosition(bg.getX() + (bg.getWidth() - label.getPrefWidth())/2, bg.getY() + (bg.getHeight() - label.getPrefHeight())/2);

        group.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                group.addAction(Actions.sequence(
                        Actions.scaleTo(.9f, .9f, .05f),
                        Actions.scaleTo(1, 1, .05f)
                ));
                Runnable r = (Runnable) group.getUserObject();
                if(r != null) {
                    r.run();
                }

                super.clicked(event, x, y);
            }
        });

        return group;
    }

    //pre-defined position
    public static Group createBtnWithLabel(String tex, String txt, String font, int align, float offset) {

        Group group = new Group();

        Image bg = new Image(Main.Asset().getTG(tex));

        Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont(font), null);
        Label label = new Label(txt, style);

        group.addActor(bg);
        group.addActor(label);

        float y = offset; //align 3: offset is the y position
        if(align == 0) y = bg.getY() + (bg.getHeight() - label.getPrefHeight())/2; //center
        else if(align == 1) y = bg.getHeight() - label.getPrefHeight() - offset; //top inner
        else if(align == 2) y = bg.getHeight() + offset; //above
        else if(align != 3) y = -label.getPrefHeight() - offset; //below

        group.setSize(bg.getWidth(), bg.getHeight());
        label.setPosition(bg.getX() + (bg.getWidth() - label.getPrefWidth())/2, y);
        return group;
    }

    //same with top, but calc width base on input
    public static Group createBtnWithLabel(String tex, String txt, String font, float x1, float x2, int fontSize, int textSize) { //scale

        // Overflow and horizontal centring use the span x1..x2 instead of the background width;
        // vertical centring still uses the background.
        float width = x2 - x1;

        Group group = new Group();

        Image bg = new Image(Main.Asset().getTG(tex));

        Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont(font), null);
        Label label = new Label(txt, style);
        label.setFontScale(textSize / (float) fontSize);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());

        group.addActor(bg);
        group.addActor(label);
        group.setSize(bg.getWidth(), bg.getHeight());

        if(label.getPrefWidth() >= width) {
            label.setFontScale(0.8f*width / label.getPrefWidth());
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
        }

        label.setPosition(x1 + (width - label.getPrefWidth())/2, bg.getY() + (bg.getHeight() - label.getPrefHeight())/2);
        return group;
    }


    /**
     * Takes the actor's centre in its parent's coordinates and converts it up to the stage root.
     * The actor must have a parent, or getParent() returns null and the call throws. Copying
     * Vector2.Zero keeps the shared constant unchanged.
     */
    public static Vector2 getWorldXY(Actor actor) {
        return  actor
                .getParent()
                .localToAscendantCoordinates(Main.Renderer().getRoot(), Vector2.Zero.cpy().set(actor.getX() + actor.getWidth()/2, actor.getY() + actor.getHeight()/2)).cpy();
    }


    public static Group createLblGroup(Label from) {
        // A Table wraps the label so it can be centred, and transform plus a centred origin let
        // the whole group scale or rotate around its middle.
        Table group = new Table();
        group.add(from).center();
        group.setSize(from.getWidth(), 0);
        group.setTransform(true);
        group.setOrigin(Align.center);
        return group;
    }

    public static Array<TextureRegion> createHalf(TextureRegion region) {
        Array<TextureRegion> result = new Array<>();
        int w = region.getRegionWidth();
        int h = region.getRegionHeight();
        // Tiles of width w/2 give two columns in one row; an odd width drops its last pixel
        // column. For example, 101 splits into 50 + 50.
        TextureRegion[][] tmp = region.split(w / 2, h );
        result.addAll(tmp[0][0], tmp[0][1]);

        return result;
    }

    /**
     * Appends six points to res without clearing it: the start twice, two inner points and the end
     * twice. The inner points lie at 2/6 and 4/6 of the way along the line, pushed sideways by
     * dst/6, with the side chosen by whether the path goes right or left. For example, from (0,0)
     * to (600,0): div 100, c1 (200,100), c2 (400,100), and it returns 900, which is 1.5 times the
     * distance.
     */
    public static float calcCtlPts(Vector2 from, Vector2 to, Array<Vector2> res) {
        float degree = to.x >= from.x ? 90: -90;
        float dst = to.cpy().sub(from.x, from.y).len();
        float div = dst/6f;

        Vector2 c0 = new Vector2(from.x, from.y);

        //generate vector point to trajectory's direction, len = div
        Vector2 vt = to.cpy();
        // A perpendicular of length div: the direction is rotated by the plus or minus 90 degrees
        // chosen above.
        vt = vt.sub(from.x, from.y).rotate(degree).nor().scl(div);

        Vector2 c1 = to.cpy().sub(from.x, from.y).nor().setLength(2*div).add(vt).add(from.x, from.y);
        Vector2 c2 = to.cpy().sub(from.x, from.y).nor().setLength(4*div).add(vt).add(from.x, from.y);
        Vector2 c3 = new Vector2(to.x, to.y);

        res.addAll(c0, c0.cpy(), c1, c2, c3, c3.cpy());
        // When from equals to, every point coincides and 0 is returned.
        return dst/200f*300;
    }

    /**
     * Both bounds are inclusive. When mi equals ma, mi is returned even if it matches exclude. For
     * example, (1, 3, 2) yields 1 or 3.
     */
    public static int randExclude(int mi, int ma, int exclude) {
        if(mi == ma) return mi;

        int r;
        do {
            r = MathUtils.random(mi, ma);
        } while(r == exclude);

        return r;
    }

    /**
     * Returns true when any non-zero value occurs more than once in the grid; zeros count as empty
     * cells and are skipped. It also appends to extraCards, without clearing it, every value from
     * 1 to 20 that is absent from the grid. For example, {{1,2},{2,0}} returns true and adds 3
     * through 20.
     */
    public static boolean havePair(int[][] map, Array<Integer> extraCards) {
        Set<Integer> found = new HashSet<>();
        boolean result = false;
        for(int[] i: map) {
            for(int j: i) {
                if(j == 0) continue;
                if(!found.contains(j)) found.add(j);
                else result = true;
            }
        }

        for(int i = 1; i <= 20; i++) if(!found.contains(i)) extraCards.add(i);
        return result;
    }
}
