/*
 * Manages the session inventory: tile packs and their unlocked tile numbers, the chosen pack and
 * background, unlocked backgrounds, and consumable item counts, with prices paid from the
 * profile's money. Tiles are unlocked one at a time, by purchase or by spin reward, in the first
 * pack found with fewer than 20 unlocks. Each such pack holds tile numbers 1 to 20, and a random
 * missing number is added. init must run before any method that reads inv or prof.
 */
package com.calrevex.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.calrevex.Main;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Inventory;
import com.calrevex.model.composite.Profile;
import com.drarolix.BGData;
import com.drarolix.BoardConfig;
import com.drarolix.ItemData;
import com.drarolix.TilePackData;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InventoryController {
    private static InventoryController inst = new InventoryController();
    Inventory inv;
    Profile prof;

    private InventoryController() {

    }

    public static InventoryController inst() {
        return inst;
    }

    public void init(Session s) {
        this.inv = s.inventory;
        this.prof = s.profile;
    }

    /**
     * A tile uses the chosen pack's texture suffix only if that number is unlocked in that pack
     * and the pack has a definition. Otherwise it falls back to the base suffix, so tile 7 becomes
     * "7_p1".
     */
    public String getTileRegion(int num) {
        Array<Integer> tiles = inv.unlockTiles.get(inv.chosenTilePack);
        if (tiles != null && tiles.contains(num, false)) {
            TilePackData.TileDto tileDto = TilePackData.tilePackMap.get(inv.chosenTilePack);
            if (tileDto != null) {
                return num + tileDto.texturePostfix;
            }
        }
        return num + "_p1";
    }

    public void changeDefaultBG(int bgId) {
        inv.chosenBackground = bgId;
    }

    public int getDefaultBG() {
        return inv.chosenBackground;
    }

    public Array<Integer> getUnlockTiles(int packId) {
        return inv.unlockTiles.get(packId, new Array<>());
    }

    public int getChosenPack() {
        return inv.chosenTilePack;
    }

    /**
     * Clamps the id into the range 0 to the number of pack definitions; no check is made that a
     * pack with that id exists.
     */
    public void setChosenPackId(int packId) {
        if (packId < 0) {
            packId = 0;
        }

        if (packId > TilePackData.tilePackMap.size) {
            packId = TilePackData.tilePackMap.size;
        }

        inv.chosenTilePack = packId;
    }

    /**
     * Creates the pack's list on first use and skips duplicates, so each tile number is stored at
     * most once per pack.
     */
    public void addUnlockTile(int packId, int id) {
        Array<Integer> tiles = inv.unlockTiles.get(packId);
        if(tiles == null) {
            tiles = new Array<>();
            inv.unlockTiles.put(packId, tiles);
        }

        if(tiles.contains(id, false)) {
            return;
        }

        tiles.add(id);
    }

    /**
     * Walks the pack definitions in the IntMap's iteration order and returns the first pack with
     * fewer than 20 unlocked tiles. Along the way it creates and stores an empty list for any pack
     * not yet seen. If every pack is full, it returns key 0 with a new empty list that is not
     * stored.
     */
    public IntMap.Entry<Array<Integer>> getCurrentUnlockTilePack() {
        IntMap.Entry<Array<Integer>> currentUnlockTilePack = new IntMap.Entry<>();
        for(IntMap.Entry<TilePackData.TileDto> e: TilePackData.tilePackMap.entries()) {
            Array<Integer> tiles = inv.unlockTiles.get(e.key);
            if (tiles == null) {
                tiles = new Array<>();
                inv.unlockTiles.put(e.key, tiles);
            }

            if (tiles.size < 20) {
                currentUnlockTilePack.key = e.key;
                currentUnlockTilePack.value = tiles;
                return currentUnlockTilePack;
            }
        }

        currentUnlockTilePack.key = 0;
        currentUnlockTilePack.value = new Array<>();
        return currentUnlockTilePack;
    }

    /**
     * Result codes: -1 when the pack has no definition or its key is not positive, -3 when money
     * is below the tile price, and -2 when all numbers 1 to 20 are already unlocked. Otherwise the
     * price is taken from money and the new tile number is returned. The money check runs before
     * the missing-tile search.
     */
    public int buyTile() {
        Profile profile = Main.Session().profile;
        IntMap.Entry<Array<Integer>> currentUnlockTilePack = getCurrentUnlockTilePack();

        TilePackData.TileDto tilePackDto = TilePackData.tilePackMap.get(currentUnlockTilePack.key);
        if (tilePackDto == null) {
            return -1;
        }

        if(profile.money < tilePackDto.tilePrice) {
            return -3;
        }

        Array<Integer> tiles = currentUnlockTilePack.value;
        if (currentUnlockTilePack.key > 0) {
            Array<Integer> outside = new Array<>();
            for (int i = 1; i <= 20; i++) {
                if (!tiles.contains(i, false)) {
                    outside.add(i);
                }
            }
            if (outside.size == 0) {
                return -2;
            }

            outside.shuffle();
            profile.money -= tilePackDto.tilePrice;
            int newUnlockTile = outside.get(0);
            addUnlockTile(tilePackDto.id, newUnlockTile);
            return newUnlockTile;
        }

        return -1;
    }

    /**
     * Uses the same selection and result codes as buyTile but charges nothing and has no -3 case.
     */
    public int rewardSpin() {
        IntMap.Entry<Array<Integer>> currentUnlockTilePack = getCurrentUnlockTilePack();

        TilePackData.TileDto tilePackDto = TilePackData.tilePackMap.get(currentUnlockTilePack.key);
        if (tilePackDto == null) {
            return -1;
        }

        Array<Integer> tiles = currentUnlockTilePack.value;
        if (currentUnlockTilePack.key > 0) {
            Array<Integer> outside = new Array<>();
            for (int i = 1; i <= 20; i++) {
                if (!tiles.contains(i, false)) {
                    outside.add(i);
                }
            }
            if (outside.size == 0) {
                return -2;
            }

            outside.shuffle();
            int newUnlockTile = outside.get(0);
            addUnlockTile(tilePackDto.id, newUnlockTile);
            return newUnlockTile;
        }

        return -1;
    }

    /**
     * A held item with a count of at least one is used by decrementing the count. An item whose
     * key exists with a count of zero can be bought at its listed price instead. An id never added
     * to the map returns false even when money would cover it.
     */
    public boolean useItem(int id) {
        if (inv.items != null && inv.items.containsKey(id)) {
            int amount = inv.items.get(id);
            if (amount >= 1) {
                inv.items.put(id, amount - 1);
                return true;
            }

            ItemData.ItemDto itemDto = ItemData.itemMap.get(id);
            if (itemDto == null)
                return false;

            if(prof.money >= itemDto.price) {
                prof.money -= itemDto.price;
                return true;
            }
        }

        return false;
    }

    /**
     * Follows the same rules as useItem but changes neither the count nor the money.
     */
    public boolean haveItem(int id) {
        if (inv.items != null && inv.items.containsKey(id)) {
            int amount = inv.items.get(id);
            if (amount >= 1) {
                return true;
            }

            ItemData.ItemDto itemDto = ItemData.itemMap.get(id);
            if (itemDto == null)
                return false;

            if(prof.money >= itemDto.price) {
                return true;
            }
        }

        return false;
    }

    public int getAmount(int id) {
        return inv.items.get(id, 0);
    }

    /**
     * Non-positive amounts are ignored, so this never lowers a count.
     */
    public void addItem(int id, int addingAmount) {
        if (addingAmount <= 0) {
            return;
        }
        int oldAmount = inv.items.get(id, 0);
        oldAmount += addingAmount;
        inv.items.put(id, oldAmount);
    }

    public boolean checkUnlockBG(int bgId) {
        return inv.unlockBackgrounds.contains(bgId,true);
    }

    /**
     * Returns true for any defined background, whether newly added or already unlocked; it returns
     * false only for unknown ids.
     */
    public boolean unlockBG(int bgId) {
        BGData.BGDto bgDto = BGData.bgMap.get(bgId);
        if (bgDto == null) {
            return false;
        }

        if (!inv.unlockBackgrounds.contains(bgId, false)) {
            inv.unlockBackgrounds.add(bgId);
        }

        return true;
    }

    /**
     * Gives the smallest defined background id that is not unlocked; 1 is returned when none
     * remain.
     */
    public int getNextUnlockBG() {
        Set<Integer> bgIDs = new HashSet<>(BGData.bgMap.keySet());
        for(int i: inv.unlockBackgrounds) {
            bgIDs.remove(i);
        }

        if(bgIDs.size() > 0) {
            return Collections.min(bgIDs);
        } else {
            return 1;
        }
    }

    /**
     * When a background is still locked and has an id above 1, the chest yields it with
     * probability starChestBgProp and gold otherwise. Both results are three-int reward lists,
     * with gold using starChestGoldReward as the last value.
     */
    public List<Integer> getStarChestReward() {
        int nextUnlockBG = getNextUnlockBG();
        if(nextUnlockBG > 1) {
            if(MathUtils.random(0f, 1f) <= BoardConfig.starChestBgProp()) {
                return Arrays.asList(101, 1, nextUnlockBG);
            }
            return Arrays.asList(1, 1, BoardConfig.starChestGoldReward());
        }
        return Arrays.asList(1,1,BoardConfig.starChestGoldReward());
    }

    public int getDefaultPackId() {
        return 1;
    }


}
