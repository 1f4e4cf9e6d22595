/*
 * Keeps the player's item stock, the unlocked tiles of each tile pack and the unlocked
 * backgrounds, plus the chosen pack and background. ofDefault() creates empty collections, picks
 * pack 1 and background 1, and then relies on reBalance() to fill them. reBalance() only adds what
 * is missing, so it gives a fresh inventory and a loaded one the same guarantees and can run any
 * number of times.
 */
package com.calrevex.model.composite;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.drarolix.ItemData;

/**
 * Items in stock, unlocked tiles per pack and unlocked backgrounds. Pack 1 and background 1 are
 * the defaults and start fully unlocked.
 */
public class Inventory {
    /**
     * Keys into items for the three board items.
     */
    public static final int GRENADE_ITEM = 1;
    public static final int FIREWORK_ITEM = 2;
    public static final int LASER_ITEM = 3;

    // map item id: amount in stock
    public IntMap<Integer> items;
    // map pack id: unlocked tile numbers
    public IntMap<Array<Integer>> unlockTiles;
    public int chosenTilePack;
    public int chosenBackground;
    /**
     * Background ids; after reBalance() it always holds 1 and the chosen background.
     */
    public Array<Integer> unlockBackgrounds;

    public static Inventory ofDefault() {
        Inventory inv = new Inventory();
        inv.items = new IntMap<Integer>();
        inv.unlockTiles = new IntMap<Array<Integer>>();
        inv.unlockBackgrounds = new Array<Integer>();
        inv.chosenTilePack = 1;
        inv.chosenBackground = 1;
        // Without this call items would be empty and pack 1 would have no tiles.
        inv.reBalance();
        return inv;
    }

    /**
     * Fills in whatever is missing: item ids absent from items get their initial count, and the
     * default pack and background are always unlocked.
     */
    public void reBalance() {
        if (items == null) {
            items = new IntMap<Integer>();
        }
        // Only absent ids get their initial count. A stored 0 is an Integer, not null, so a spent
        // item stays at 0 instead of being refilled.
        for (ItemData.ItemDto dto : ItemData.itemMap.values()) {
            if (items.get(dto.id) == null) {
                items.put(dto.id, dto.initialCnt);
            }
        }
        if (unlockTiles == null) {
            unlockTiles = new IntMap<Array<Integer>>();
        }
        Array<Integer> defaultPack = unlockTiles.get(1);
        if (defaultPack == null) {
            defaultPack = new Array<Integer>();
            unlockTiles.put(1, defaultPack);
        }
        // contains with identity false compares the boxed values with equals, so tiles 1 to 20 are
        // added once and repeated calls add no duplicates.
        for (int i = 1; i <= 20; i++) {
            if (!defaultPack.contains(i, false)) {
                defaultPack.add(i);
            }
        }
        if (unlockBackgrounds == null) {
            unlockBackgrounds = new Array<Integer>();
        }
        if (!unlockBackgrounds.contains(1, false)) {
            unlockBackgrounds.add(1);
        }
        // A saved chosen background that is not unlocked, for example 3 with only [1] unlocked,
        // falls back to 1. This check runs after 1 has been added, so the fallback is always
        // unlocked.
        if (!unlockBackgrounds.contains(chosenBackground, false)) {
            chosenBackground = 1;
        }
    }
}
