/*
 * Holds one board column and keeps each tile's column and row in step with its place in arr. Every
 * insert and removal renumbers the tiles, and renumbering first drops tiles that are flagged as
 * zombies or claim another column. findPair locks the column when it finds two adjacent equal
 * values, and only the grid unlocks it.
 */
package com.calrevex.controller.impl;

import com.badlogic.gdx.utils.Array;
import com.calrevex.controller.protocols.GridTile;

public class VContainer<T extends GridTile> {
    private int id;
    private int cap;
    Array<T> arr;
    boolean lock = false;
    boolean havePair = false;
    /**
     * The same object is reused by every findPair call, so a returned pair is overwritten by the
     * next call.
     */
    private Pair<T, T> pair = new Pair<T, T>(null, null);

    public VContainer(int id, int cap) {
        this.cap = cap;
        this.id = id;
        this.arr = new Array<>();
    }

    public boolean add(T v) {
        if (this.arr.size >= cap)
            return false;

        // The check is by identity, so the same tile object is never held twice.
        if (this.arr.contains(v, true))
            return false;

        v.cr(this.id, this.arr.size);
        this.arr.add(v);

        return true;
    }

    public boolean insert(int pos, T v) {
        if (pos > this.arr.size ||
                this.arr.size >= this.cap ||
                this.arr.contains(v, true)) return false;

        // The row set here is replaced by reIndex, which numbers every tile from 0 after the
        // insertion.
        v.cr(id, 0);
        this.arr.insert(pos, v);
        reIndex();
        return true;
    }

    public boolean remove(T v) {
        boolean success = this.arr.removeValue(v, true);
        if (success)
            reIndex();
        return success;
    }

    public T removeIndex(int index) {
        // An index past the end returns null instead of throwing.
        if (index >= this.arr.size) return null;

        T removed = this.arr.removeIndex(index);
        if (removed != null)
            reIndex();
        return removed;
    }

    public Pair<T, T> findPair() {
        // Renumbering first also purges stale tiles, so the scan sees only valid entries.
        reIndex();
        pair.col = this.id;

        // Scans upward from index 0. from is the upper tile of the first matching pair and to is
        // the lower one, so values 3,5,5 give from at row 2 and to at row 1.
        for (int i = 0; i < this.arr.size - 1; i++) {
            if (this.arr.get(i).val() == this.arr.get(i + 1).val()) {
                pair.from = arr.get(i + 1);
                pair.to = arr.get(i);

                this.lock = true;
                this.havePair = true;
                return pair;
            }
        }

        // havePair is cleared when no pair is found, but lock stays set.
        if (this.havePair) this.havePair = false;
        return null;
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (T t : arr) {
            str.append("[")
                    .append(t.id()).append(",")
                    .append(t.val()).append(",")
                    .append(t.col()).append(",")
                    .append(t.row())
                    .append("]").append(" ");
        }
        return str.toString();
    }

    private void reIndex() {
        zombieCheck();
        int i = 0;
        for (T t : arr) {
            t.cr(id, i);
            ++i;
        }
    }

    private void zombieCheck() {
        // Walks from the top down, so a removal shifts only tiles already checked.
        for (int i = arr.size - 1; i >= 0; i--) {
            T t = arr.get(i);
            if (t.isZombie()) {
                this.arr.removeValue(t, true);
                System.out.println("zombie");
            }

            if (t.col() != this.id) {
                this.arr.removeValue(t, true);
                System.out.println("zoooooombie");
            }
        }
    }

    public static class Pair<A, B> {
        public A from;
        public B to;
        public int col;

        public Pair(A f, B t) {
            this.from = f;
            this.to = t;
        }
    }
}
