/*
 * Draws one numbered tile on the merge board. The tile keeps its grid column and row, and glides
 * back to that cell whenever it is idle and out of place. Dragging sends deltas to the MainGrid
 * singleton and flags a drag-out once the tile moves far enough sideways. A detach call launches
 * the tile on a flying action until it drops below the screen and removes itself. A merge effect
 * object is updated and drawn with the tile, and it is disposed on removal.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.common.IPAction;
import com.calrevex.Const;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.protocols.GridTile;
import com.calrevex.view.effect.MergeEffect;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.protocols.TileEffect;
import com.drarolix.BoardConfig;

public class Tile extends Actor implements GridTile {
    public int col, row, val;
    /**
     * Static counter that gives tiles sequential ids in creation order.
     */
    private static int idIncrementer = 0;
    public int id;

    private boolean isDrag, isDragOut;
    public TextureRegion tg;
    private boolean isZombie;
    /**
     * Tiles that fall below y -200, as detached tiles do, remove themselves in act.
     */
    private static final int lowBound = -200;
    private IPAction ipAction;
    private TileEffect<Tile> tileEffect;

    private Tile(int val) {
        this.val = val;
        this.id = idIncrementer++;
        isDrag = false;
        isZombie = false;
        tileEffect = new MergeEffect();

        // This call must come before setSize, since it loads tg, whose size sets the tile's
        // dimensions.
        setVal(val);

        setSize(tg.getRegionWidth(), tg.getRegionHeight());
    }

    public static Tile of(int val) {
        Tile ret = new Tile(val);
        ret.setOrigin(Align.center);
        return ret;
    }

    /**
     * Adds the tile to the given group and attaches its drag handling, so a tile built only with
     * of is not draggable.
     */
    public <T extends Group> Tile parent(T p) {
        p.addActor(this);
        Tile _this = this;
        addListener(new DragListener() {
            float px = 0, py = 0;

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                px = x; py = y;
                isDrag = true;
                isDragOut = false;
                setZIndex(100);
                addAction(Actions.scaleTo(1.05f, 1.05f, .1f, Interpolation.slowFast));
                MainGrid.inst().dragStart();
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Drag coordinates are scaled by 1.3 and measured from the start point, making the
                // tile move faster than the finger.
                float dx = x*1.3f - px;
                float dy = y*1.3f - py;
                MainGrid.inst().drag(_this, dx,dy);

                // Drag-out uses the cell's home x plus 5. For column 2 that is 219, and the flag
                // trips once the tile's x differs from it by more than the threshold.
                float vpx = col * 107f + 10f + 5f;
                if (Math.abs(getX() - vpx) > Const.DRAG_OUT_THRESHOLD) {
                    isDragOut = true;
                    MainGrid.inst().dragOut(_this);
                }
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // dragStop leaves isDragOut as set, so MainGrid can still read it after the drag.
                addAction(Actions.scaleTo(1f, 1f, .1f, Interpolation.slowFast));
                MainGrid.inst().dragStop(_this);
                isDrag = false;
            }
        });
        return this;
    }

    public Tile inPosition() {
        // Cells are 107 wide including the gap, and rows are the tile height plus 10, both with a
        // 10 margin. With a height of 97, row 1 sits at y 117.
        setPosition(col * 107f + 10f,
               row * (getHeight() + 10f) + 10f);
        return this;
    }

    @Override
    public void act(float delta) {
        if (getY() < lowBound) {
            remove();
            return;
        }

        float vx = col * 107f + 10f;
        float vy = row * (getHeight() + 10f) + 10f;

        // Glides home only when the tile isn't being dragged and has no running action, so a
        // flight or an earlier move finishes first. Offsets under 0.1 are ignored.
        if (!isDrag && getActions().size == 0
                && (Math.abs(getX() - vx) >= .1f || Math.abs(getY() - vy) >= .1f)) {
            addAction(Actions.moveTo(vx, vy, .25f, Interpolation.slowFast));
        }

        tileEffect.act(delta, this);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tile's own colour tints the region, and scale and rotation about the origin apply,
        // so the pulse actions show.
        batch.setColor(getColor());
        batch.draw(tg, getX(), getY(),
            getOriginX(), getOriginY(),
            getWidth(), getHeight(),
            getScaleX(), getScaleY(),
            getRotation()
        );
        tileEffect.draw(batch, parentAlpha);
    }

    @Override
    public boolean remove() {
        // The effect is disposed and the tile is marked as a zombie, so grid code polling isZombie
        // can skip it. Any flight action goes back to IPAction's pool.
        tileEffect.dispose();

        isZombie = true;
        if (ipAction != null) IPAction.free(ipAction);
        return super.remove();
    }

    @Override
    public void setVal(int val) {
        // A value past the pack's top tile removes the tile on the next frame and leaves val and
        // tg unchanged.
        if (val >= BoardConfig.maxTilePerPack() + 1) {
            Gdx.app.postRunnable(this::remove);
        } else {
            this.val = val;
            String region = InventoryController.inst().getTileRegion(val);
            tg = Main.Asset().getTG(region);
        }
    }

    public void mergeFromEff() {
        tileEffect.active("mergeFrom");
    }

    public void mergeToEff() {
        tileEffect.active("mergeTo");
    }

    @Override
    public boolean isZombie() {
        return isZombie;
    }

    @Override
    public boolean isDragOut() {
        return isDragOut;
    }

    @Override
    public void unPlug(String a) {
        // Only "detach" does anything. It puts the tile in front and starts a flight with random
        // sideways and upward speeds, where 800 and -2000 go to IPAction.obtain after the speeds.
        if (a.equals("detach")) {
            setZIndex(100);
            addAction(
                ipAction = IPAction.obtain(
                    getX(), getY(),
                    MathUtils.random(-300,+300), MathUtils.random(600,900),
                    2, 800, -2000
                )
            );
        }
    }

    @Override
    public void cr(int col, int row) {
        this.col = col;
        this.row = row;
    }

    @Override
    public int val() {
        return val;
    }

    @Override
    public int col() {
        return col;
    }

    @Override
    public int row() {
        return row;
    }

    @Override
    public int id() {
        return 0;
    }
}
