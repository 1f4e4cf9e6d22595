/*
 * A singleton lucky wheel. Callers set the static fields first, then call init() once, then
 * setWheelListener(), and only then may a roll happen. Only the inner face group rotates, while
 * the rim dots and the needle sit on the wheel group itself. rollWheel() picks an item by weight
 * with pick(), turns the face with an easing action that ticks on every segment border, then
 * normalises the rotation and reports the item. act() blinks the dots.
 */
package com.common;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * The lucky wheel. The caller sets the static fields, then init() builds the wheel from them:
 * the face (wheelTex with one icon and text per item, clockwise from the top), blinking dots on
 * the rim and the pointer, a needle from the centre pointing up. A drag on the wheel or
 * rollWheel() spins it to an item picked by weight.
 */
public class Wheel extends Group {
    /**
     * The wheel and its face take the size of wheelTex.
     */
    public static TextureRegion wheelTex, pointer, wheelDot, lightDot;
    public static Sound wheelTick;
    public static BitmapFont wheelText;
    /**
     * Gap in pixels between an item's text and the icon below it.
     */
    public static float TEXT_SPACE;
    /**
     * List order is both the clockwise segment order and the order pick() walks.
     */
    public static Array<WheelItem> wheelItems = new Array<>();

    /**
     * The radii are fractions of the wheel radius, and SPIN_TIME and BLINK are in seconds.
     */
    private static final float SPIN_TIME = 5, ICON_SIZE = 70, TEXT_RADIUS = 0.82f, DOT_RADIUS = 0.93f, BLINK = 0.4f;
    private static final int TURNS = 5;
    private static final Wheel inst = new Wheel();

    /**
     * The only part that rotates; the dots and needle are fixed.
     */
    private Group face;
    private Array<Image> dots = new Array<>();
    private TextureRegionDrawable dotDr, lightDr;
    private EventListener listener;
    /**
     * Set when a roll starts and cleared only by the runnable at the end of the spin, so a second
     * roll is refused in between.
     */
    private boolean spinning = false;
    private float blinkTime = 0;
    private int blinkPhase = 0;

    private Wheel() {
    }

    public void init() {
        // r is half the width, so the wheel is taken as a circle across its width.
        float w = wheelTex.getRegionWidth(), h = wheelTex.getRegionHeight(), r = w / 2;
        // Degrees per item: for example, 8 items give 45.
        float seg = 360f / wheelItems.size;
        setSize(w, h);
        face = new Group();
        face.setSize(w, h);
        // An origin at the centre makes the face turn about the wheel's centre.
        face.setOrigin(w / 2, h / 2);
        face.addActor(new Image(wheelTex));
        for (int i = 0; i < wheelItems.size; i++) {
            WheelItem item = wheelItems.get(i);
            // The slot's y axis runs from the centre to the middle of item i's segment.
            Group slot = new Group();
            slot.setPosition(w / 2, h / 2);
            // Negative scene2d rotation turns clockwise. With 8 items, item 0's slot points 22.5
            // degrees clockwise from the top.
            slot.setRotation(-(i + 0.5f) * seg);
            Label text = new Label(item.text, new Label.LabelStyle(wheelText, null));
            // The label's top edge sits at TEXT_RADIUS of the radius along the slot's axis,
            // centred across it.
            text.setPosition(-text.getWidth() / 2, r * TEXT_RADIUS - text.getHeight());
            Image icon = new Image(item.region);
            // The icon's longer side becomes ICON_SIZE and its aspect is kept: 140 by 100 scales
            // by 0.5 to 70 by 50.
            float scl = ICON_SIZE / Math.max(icon.getWidth(), icon.getHeight());
            icon.setSize(icon.getWidth() * scl, icon.getHeight() * scl);
            // The icon sits TEXT_SPACE below the text, nearer the centre.
            icon.setPosition(-icon.getWidth() / 2, text.getY() - TEXT_SPACE - icon.getHeight());
            slot.addActor(text);
            slot.addActor(icon);
            face.addActor(slot);
        }
        addActor(face);

        // Two dots per segment, fixed on the rim: one on each border, one in each middle.
        dotDr = new TextureRegionDrawable(wheelDot);
        lightDr = new TextureRegionDrawable(lightDot);
        for (int i = 0; i < wheelItems.size * 2; i++) {
            Image dot = new Image(dotDr);
            // Dots are half a segment apart. Sine gives x and cosine gives y, so the angle runs
            // clockwise from the top.
            float a = i * seg / 2;
            dot.setPosition(w / 2 + MathUtils.sinDeg(a) * r * DOT_RADIUS - dot.getWidth() / 2,
                    h / 2 + MathUtils.cosDeg(a) * r * DOT_RADIUS - dot.getHeight() / 2);
            dots.add(dot);
            // The dots are added to the wheel group, not to face, so they stay still while the
            // face turns.
            addActor(dot);
        }

        Image needle = new Image(pointer);
        // The needle's bottom edge sits at the centre and it is centred horizontally.
        needle.setPosition((w - needle.getWidth()) / 2, h / 2);
        addActor(needle);

        // Any drag starts a roll; its direction and length are ignored.
        addListener(new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int ptr) {
                rollWheel();
            }
        });
    }

    public void rollWheel() {
        // listener must be set before a roll, since every branch calls it.
        if (spinning) {
            listener.error("the wheel is already spinning");
            return;
        }
        if (!listener.start()) {
            listener.error("the wheel may not spin now");
            return;
        }
        spinning = true;
        // MathUtils.random() lies in [0, 1), which is the range pick() expects.
        final int idx = pick(wheelItems, MathUtils.random());
        final float seg = 360f / wheelItems.size;
        final float from = face.getRotation();
        // At rotation r the face's point r degrees clockwise from its top is under the pointer,
        // so item idx is there for r between idx and idx + 1 segments. The wheel turns clockwise
        // (falling rotation): TURNS whole turns plus the way to a random point of that segment.
        float to = (idx + MathUtils.random(0.1f, 0.9f)) * seg;
        // The double modulo keeps the clockwise distance in [0, 360) even when from - to is
        // negative. With seg 45, from 0 and to 112.5, it gives 247.5, so by = 2047.5.
        final float by = ((from - to) % 360 + 360) % 360 + 360 * TURNS;
        face.addAction(Actions.sequence(new TemporalAction(SPIN_TIME, Interpolation.pow3Out) {
            // MathUtils.floor rounds negative rotations down, so segment indices stay correct as
            // the rotation falls below 0.
            private int border = MathUtils.floor(from / seg);

            @Override
            protected void update(float percent) {
                // The rotation is absolute from the start, so pow3Out alone shapes the speed: fast
                // at first, slowing to a stop.
                face.setRotation(from - by * percent);
                // Ticks each time a segment border passes the pointer.
                int now = MathUtils.floor(face.getRotation() / seg);
                if (now != border) {
                    border = now;
                    if (SoundUtil.isSound()) wheelTick.play();
                }
            }
        }, Actions.run(() -> {
            // Java's % keeps the sign, so -2047.5 becomes -247.5: the same angle, within one turn,
            // and the next spin starts from it.
            face.setRotation(face.getRotation() % 360);
            spinning = false;
            // The reported item is the same idx the target angle was built from, so it matches the
            // segment under the needle.
            listener.end(wheelItems.get(idx));
        })));
    }

    /**
     * Index of the item that roll (0 inclusive to 1 exclusive) falls on when each item owns a
     * share of the range equal to its percent, in list order. An item of percent 0 owns none.
     */
    static int pick(Array<WheelItem> items, float roll) {
        // The sum is an int, so weights are whole numbers. With the weights 25, 12, 10, 10, 20,
        // 10, 8, 5 and a roll of 0.3, target 30 minus 25 is 5, and minus 12 it goes below 0, so
        // index 1 is picked.
        int total = 0;
        for (int i = 0; i < items.size; i++) total += items.get(i).percent;
        float target = roll * total;
        for (int i = 0; i < items.size; i++) {
            target -= items.get(i).percent;
            if (target < 0) return i;
        }
        // This is reached when no subtraction goes below 0, for example when every percent is 0;
        // the last item is then picked.
        return items.size - 1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Every other dot is lit; the lit half swaps each BLINK seconds, four times as often
        // while the wheel spins.
        blinkTime += delta;
        // With BLINK 0.4, the lit dots swap every 0.1 s while the wheel spins.
        if (blinkTime >= (spinning ? BLINK / 4 : BLINK)) {
            blinkTime = 0;
            // blinkPhase flips between 0 and 1, choosing whether the even or the odd dots are lit.
            blinkPhase = 1 - blinkPhase;
            for (int i = 0; i < dots.size; i++)
                dots.get(i).setDrawable(i % 2 == blinkPhase ? lightDr : dotDr);
        }
    }

    public void setWheelListener(EventListener listener) {
        this.listener = listener;
    }

    public static Wheel inst() {
        return inst;
    }

    /**
     * One wheel entry: region and text are drawn on the face, percent is its weight in pick(), and
     * id and qty are read by the listener's end().
     */
    public static class WheelItem {
        private TextureRegion region;
        private int id, qty, percent;
        private String text;

        public static WheelItem newInst(TextureRegion region, int id, int qty, String text, int percent) {
            WheelItem item = new WheelItem();
            item.region = region;
            item.id = id;
            item.qty = qty;
            item.text = text;
            item.percent = percent;
            return item;
        }

        public int getId() {
            return id;
        }

        public int getQty() {
            return qty;
        }
    }

    /**
     * Callbacks for a roll: start() may refuse it, end() receives the landed item, and error()
     * gets the reason a roll did not start.
     */
    public interface EventListener {
        /**
         * Called before a spin starts; returning false refuses the spin.
         */
        boolean start();

        void end(WheelItem item);

        void error(String msg);
    }
}
