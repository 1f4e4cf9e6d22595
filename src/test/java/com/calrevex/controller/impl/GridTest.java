/*
 * Exercises Grid with a minimal Tile whose fields are plain and which records the type it is
 * unplugged with. grid builds a board from columns listed bottom first. The tests cover pairing
 * and column locking, the combo count per round, capacity, inserts that lift a column, removal of
 * the bottom rows, moves between columns, the area around a cell and random picks.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.utils.Array;
import com.calrevex.controller.protocols.GridTile;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GridTest {
    /**
     * row and col stay -1 until the grid places the tile through cr, and id is the tile's
     * hashCode.
     */
    static class Tile implements GridTile {
        int val, row = -1, col = -1;
        String unPlugged;

        Tile(int val) { this.val = val; }
        public int id() { return hashCode(); }
        public int row() { return row; }
        public int col() { return col; }
        public int val() { return val; }
        public void setVal(int val) { this.val = val; }
        public void cr(int col, int row) { this.col = col; this.row = row; }
        public boolean isZombie() { return false; }
        public boolean isDragOut() { return false; }
        /**
         * Keeps the type so a test can see which tiles were removed and how.
         */
        public void unPlug(String type) { unPlugged = type; }
    }

    /** Columns of values, bottom first. */
    static Grid<Tile> grid(int rows, int[]... cols) {
        // Columns come first, then rows.
        Grid<Tile> g = new Grid<>(cols.length, rows);
        for (int c = 0; c < cols.length; c++)
            for (int v : cols[c]) g.add(new Tile(v), c);
        return g;
    }

    @Test
    public void theLowestEqualNeighboursPairUpLockTheirColumnAndCountAsCombo() {
        // Column 0 holds 4,7,7,7 bottom up and column 1 holds 2,3. Exactly one pair is expected,
        // row 2 onto row 1, which is the lowest of the equal neighbours. get takes the column
        // first.
        Grid<Tile> g = grid(7, new int[]{4, 7, 7, 7}, new int[]{2, 3});
        Array<VContainer.Pair<Tile, Tile>> pairs = g.findPairs();
        assertEquals(1, pairs.size);
        assertSame(g.get(0, 2), pairs.get(0).from);
        assertSame(g.get(0, 1), pairs.get(0).to);
        // A pair locks its column, so the grid is not free until freeCol releases it.
        assertFalse(g.isFree());
        g.freeCol(0);
        assertTrue(g.isFree());

        // A second findPairs in the same round brings the combo count to 2, and newRound sets it
        // back to 0.
        g.findPairs();
        assertEquals(2, g.getComboCnt());
        g.newRound();
        assertEquals(0, g.getComboCnt());
    }

    @Test
    public void aColumnHoldsAtMostRowTilesAndOneFullColumnFillsTheBoard() {
        // Column 0 holds 2 of its 3 rows. Two more adds fill it, and one full column is enough for
        // isFull.
        Grid<Tile> g = grid(3, new int[]{1, 2}, new int[]{});
        assertFalse(g.isFull());
        g.add(new Tile(3), 0);
        g.add(new Tile(4), 0);
        assertTrue(g.isFull());
        // Row 3 is past the top of a 3-row column and gives null rather than an exception.
        assertNull(g.get(0, 3));
    }

    @Test
    public void noMoveIsLeftOnlyWhenNoValueOccursTwice() {
        // Values 1, 2 and 3 all differ, so no move is left. A second 2, even in another column,
        // leaves a move.
        assertTrue(grid(7, new int[]{1, 2}, new int[]{3}).noMoveLeft());
        assertFalse(grid(7, new int[]{1, 2}, new int[]{2}).noMoveLeft());
    }

    @Test
    public void aWaveTileGoesInAtTheBottomAndLiftsTheColumn() {
        Grid<Tile> g = grid(3, new int[]{5, 6});
        g.newRound();
        Tile t = new Tile(9);
        // Inserting at row 0 puts 9 at the bottom and lifts 5 and 6 to rows 1 and 2.
        g.insert(t, 0, 0);
        assertTrue(g.hasChanged());
        assertEquals(0, t.row());
        assertEquals(6, g.get(0, 2).val());
        assertEquals(3, g.getCol(0).size);
        // A fourth tile put into a full 3-row column leaves its size at 3.
        g.insert(new Tile(1), 0, 0);
        assertEquals(3, g.getCol(0).size);
    }

    @Test
    public void continuingRemovesTheBottomRowsAndDropsTheRest() {
        // removeRows(3) takes the bottom three rows of every column. Column 0 keeps only 4, which
        // drops to row 0, and column 1, with its single 5, empties.
        Grid<Tile> g = grid(7, new int[]{1, 2, 3, 4}, new int[]{5});
        Tile bottom = g.get(0, 0);
        g.removeRows(3, "detach");
        // Each removed tile receives the given type through unPlug.
        assertEquals("detach", bottom.unPlugged);
        assertEquals(4, g.get(0, 0).val());
        assertEquals(0, g.get(0, 0).row());
        assertEquals(0, g.getCol(1).size);
    }

    @Test
    public void tilesTakenIntoAnotherColumnAllLeaveTheOldOne() {
        Grid<Tile> g = grid(7, new int[]{1, 2, 3}, new int[]{});
        Tile a = g.get(0, 0), b = g.get(0, 1);
        // 1 and 2 are moved from column 0 into column 1. The sizes are read after findPairs, when
        // column 0 keeps only 3, now at row 0.
        g.insert(a, 0, 1);
        g.insert(b, 0, 1);
        g.findPairs();
        assertEquals(1, g.getCol(0).size);
        assertEquals(3, g.get(0, 0).val());
        assertEquals(1, b.col());
    }

    @Test
    public void grenadeHitsTheThreeByThreeAreaClippedAtTheEdges() {
        int[] full = {1, 2, 3};
        // Three full columns of three: the 3x3 block around (1,1) has 9 tiles, while at corner
        // (0,0) only the 2x2 = 4 on the board count.
        Grid<Tile> g = grid(7, full, full, full);
        assertEquals(9, g.getArea(1, 1).size);
        assertEquals(4, g.getArea(0, 0).size);
    }

    @Test
    public void fireworkPicksDistinctTilesFromTheBoard() {
        Grid<Tile> g = grid(7, new int[]{1, 2}, new int[]{3}, new int[]{4}, new int[]{5});
        // Three picks from five tiles. The set would hold fewer than 3 if any tile were picked
        // twice.
        Array<Tile> picked = g.getRandom(3);
        Set<Tile> distinct = new HashSet<>();
        for (Tile t : picked) distinct.add(t);
        assertEquals(3, distinct.size());
    }
}
