/*
 * Keeps the play board as a list of fixed-height columns, each a VContainer, and tracks per-round
 * state on top of them. add, insert, remove and merge set a changed flag. findPairs scans each
 * column for an adjacent equal pair and locks that column until freeCol releases it. newRound
 * resets the flags and counters that findPairs and merge build up, so it belongs at the start of
 * each round. The other methods only read the board.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Const;
import com.calrevex.controller.PlayController;
import com.calrevex.controller.protocols.GridTile;

import java.util.HashSet;
import java.util.Set;

public class Grid<T extends GridTile> {
    private Array<VContainer<T>> cols;
    private Array<VContainer.Pair<T, T>> pairList;
    /**
     * Counts pairs found by findPairs since the last newRound, and keeps counting across repeated
     * calls within a round.
     */
    private int nPairInRnd;
    /**
     * Counts merges since newRound and picks which merge sound plays.
     */
    private int mergeCombo;
    private int row;
    private boolean stateChange = false;
    private boolean haveMerge = false;
    private IntMap<Integer> cnt;


    public Grid(int cols, int row) {
        this.cols = new Array<>();
        this.pairList = new Array<>();
        this.cnt = new IntMap<>();
        this.row = row;

        for (int i = 0; i < cols; i++) {
            this.cols.add(new VContainer<>(i, row));
        }
    }

    /**
     * Returns at most one pair per column; the same list object is cleared and refilled on the
     * next call.
     */
    public Array<VContainer.Pair<T, T>> findPairs() {
        pairList.clear();

        for (VContainer<T> c : cols) {
            VContainer.Pair<T, T> t = c.findPair();
            if (t != null) {
                pairList.add(t);
                ++nPairInRnd;
            }
        }

        return pairList;
    }

    public boolean isFree() {
        for (VContainer<T> c : cols) {
            if (c.isLock()) return false;
        }
        return true;
    }

    public void add(T c, int col) {
        if (col >= this.cols.size) return;

        // Both checks read the tile's position before the container's add overwrites it with this
        // column and the tail index. A tile re-added at the top of the column it already sits in
        // leaves the flag unchanged.
        boolean changeCol = c.col() != col;
        boolean changeRowAndNotTail = this.cols.get(col).arr.size != c.row();

        if (!this.cols.get(col).add(c)) return;

        if (changeCol || changeRowAndNotTail)
            stateChange = true;
    }

    public void insert(T c, int pos, int col) {
        if (col >= this.cols.size) return;

        boolean insertSuccess = this.cols.get(col).insert(pos, c);

        if (insertSuccess)
            stateChange = true;
    }

    public void remove(T c, String type) {
        if (c.col() < 0) return;
        VContainer<T> vc = this.cols.get(c.col());
        boolean removeSuccess = vc.remove(c);
        // This is measured after removal, while the removed tile still holds its old row. In a
        // column of three, removing row 2 leaves size 2 and counts as no change; removing row 0
        // shifts the tiles above it and does count.
        boolean notBottom = vc.arr.size != c.row();

        if (removeSuccess && notBottom && type.equals("merge"))
            stateChange = true;

        if (removeSuccess)
            c.unPlug(type);
    }

    public void removeRows(int rm, String type) {
        // Rows come off index 0 of each column; empty columns yield null and are skipped.
        if (rm < 1 || rm > row) return;

        for (int j = 0; j < rm; j++) {
            for (int i = 0; i < cols.size; i++) {
                T c = cols.get(i).removeIndex(0);
                if (c != null)
                    c.unPlug(type);
            }
        }
    }

    public void merge(T c) {
        c.setVal(PlayController.inst().merge(c.val()));
        stateChange = true;
        haveMerge = true;
        ++mergeCombo;

        // Combos 1 to 5 play "7_merge01" to "7_merge05"; the sixth merge and later ones reuse a
        // single sound.
        if (mergeCombo <= 5)
            SoundUtil.playSound("7_merge0" + mergeCombo);
        else
            SoundUtil.playSound(eSounds.MERGE05_7);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (VContainer<T> c : cols) {
            str.append(c.toString()).append("\n");
        }
        return str.toString();
    }

    public void clear() {
        for (VContainer<T> c : cols) {
            c.arr.clear();
        }
    }

    public void newRound() {
        stateChange = false;
        haveMerge = false;
        nPairInRnd = 0;
        mergeCombo = 0;
    }

    public boolean hasChanged() {
        return stateChange;
    }

    public boolean haveMerge() {
        return haveMerge;
    }

    /**
     * Returns true as soon as any one column reaches the height limit, not only when all of them
     * do.
     */
    public boolean isFull() {
        for (VContainer<T> c : cols) {
            if (c.arr.size >= row) return true;
        }
        return false;
    }

    public boolean noMoveLeft() {

        // any value occurring twice on the board means a move is still possible
        cnt.clear();
        for (VContainer<T> c : cols) {
            for (GridTile t : c.arr) {
                int t2 = cnt.get(t.val(), 0);

                if (t2 > 0) return false;
                cnt.put(t.val(), ++t2);
            }
        }


        return true;
    }

    public T get(int col, int row) {
        if (col > this.cols.size - 1 || col < 0) return null;

        VContainer<T> c = this.cols.get(col);

        if (row > c.arr.size - 1 || row < 0) return null;

        return c.arr.get(row);
    }

    public void freeCol(int col) {
        this.cols.get(col).lock = false;
    }

    public int getComboCnt() {
        return nPairInRnd;
    }

    public Array<T> getRandom(int count) {
        Array<T> random = new Array<>();
        // count must lie between 1 and the number of columns, otherwise the result is empty. Fewer
        // tiles than count come back only when the board holds fewer.
        if (count < 1 || count > this.cols.size) return random;

        for (VContainer<T> c : cols) {
            for (T t : c.arr) {
                random.add(t);
            }
        }

        random.shuffle();
        if (random.size > count) random.truncate(count);
        return random;
    }

    public Array<T> getArea(int col, int row) {
        Array<T> area = new Array<>();

        // Visits the 3x3 block around the cell, centre included. Cells off the board or above a
        // column's top return null from get and are dropped.
        for (int i = col - 1; i < col + 2; i++) {
            for (int j = row - 1; j < row + 2; j++) {
                if (this.get(i, j) == null) continue;
                area.add(this.get(i, j));
            }
        }
        return area;
    }

    public Array<T> getCol(int col) {
        if (col < 0 || col >= this.cols.size) return new Array<>();
        // Hands back the container's own array, so editing it changes the board without setting
        // the changed flag.
        return this.cols.get(col).arr;
    }

    public Array<Integer> toSet() {
        Set<Integer> set = new HashSet<>();

        for (VContainer<T> c : cols) {
            for (GridTile t : c.arr) {
                set.add(t.val());
            }
        }

        Array<Integer> result = new Array<>();
        for (int i : set) {
            result.add(i);
        }

        result.sort((a, b) -> Integer.compare(a, b));
        return result;
    }

    public Array<Integer> lastRow() {
        // Index 0 of each column is its bottom; an empty column reports 0.
        Array<Integer> lastRow = new Array<>();
        for (VContainer<T> c : this.cols) {
            if (c.arr.size >= 1)
                lastRow.add(c.arr.get(0).val());
            else
                lastRow.add(0);
        }

        return lastRow;
    }

    public int curRows() {
        int curMax = 0;

        for (VContainer<T> c : cols) {
            if (c.arr.size > curMax)
                curMax = c.arr.size;
        }

        return curMax;
    }

    public int[][] to2DArray() {
        // Cells with no tile stay 0.
        int arr[][] = new int[Const.COL][Const.ROW];

        for (int i = 0; i < cols.size; i++) {
            for (int j = 0; j < cols.get(i).arr.size; j++) {
                arr[i][j] = cols.get(i).arr.get(j).val();
            }
        }

        return arr;
    }
}
