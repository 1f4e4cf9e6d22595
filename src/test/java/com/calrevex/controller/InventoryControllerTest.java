/*
 * Checks the inventory controller: tiles cost 50 coins each and go into the current pack until all
 * twenty are unlocked, items come from stock before coins, board tiles use the chosen pack only
 * for numbers unlocked in it, and the star chest yields gold or a background.
 */
package com.calrevex.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Inventory;
import com.drarolix.BGData;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class InventoryControllerTest {
    private Session s;
    private final InventoryController ic = InventoryController.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
        // Seeding makes the star-chest split below repeat between runs.
        MathUtils.random.setSeed(3);
    }

    @Test
    public void twentyPurchasesUnlockEveryTileOfThePackThenTheNextPackIsSold() {
        int pack = ic.getCurrentUnlockTilePack().key;
        assertNotEquals(ic.getDefaultPackId(), pack);
        // Twenty tiles at 50 coins each cost exactly 1000, so the balance is 0 after the loop.
        s.profile.money = 20 * 50;
        for (int i = 0; i < 20; i++) assertTrue(ic.buyTile() > 0);
        Array<Integer> tiles = ic.getUnlockTiles(pack);
        for (int t = 1; t <= 20; t++) assertTrue(tiles.contains(t, false));
        assertEquals(0, s.profile.money);
        assertNotEquals(pack, ic.getCurrentUnlockTilePack().key);
    }

    @Test
    public void buyingWithTooFewCoinsUnlocksNothing() {
        s.profile.money = 49;
        int pack = ic.getCurrentUnlockTilePack().key;
        // 49 coins is one short of a tile, so the purchase returns -3 and nothing is charged.
        assertEquals(-3, ic.buyTile());
        assertEquals(49, s.profile.money);
        assertEquals(0, ic.getUnlockTiles(pack).size);
    }

    @Test
    public void itemsComeFromStockFirstThenFromCoins() {
        s.profile.money = 250;
        assertTrue(ic.useItem(Inventory.GRENADE_ITEM));
        assertEquals(0, ic.getAmount(Inventory.GRENADE_ITEM));
        assertEquals(250, s.profile.money);
        // With stock at 0 this use costs 200 coins, taking 250 down to 50, which is too few for a
        // third use.
        assertTrue(ic.useItem(Inventory.GRENADE_ITEM));
        assertEquals(50, s.profile.money);
        assertFalse(ic.useItem(Inventory.GRENADE_ITEM));
        assertEquals(50, s.profile.money);
    }

    @Test
    public void boardTilesUseTheChosenPackOnlyForItsUnlockedNumbers() {
        ic.addUnlockTile(13, 7);
        ic.setChosenPackId(13);
        // Number 7 is unlocked in pack 13 and uses that pack's region; 8 is not, so it falls back
        // to pack 1.
        assertEquals("7_p13", ic.getTileRegion(7));
        assertEquals("8_p1", ic.getTileRegion(8));
    }

    @Test
    public void starChestGivesGoldOrTheLowestLockedBackground() {
        ic.unlockBG(2);
        List<Integer> gold = Arrays.asList(1, 1, 10), bg = Arrays.asList(101, 1, 3);
        int bgs = 0;
        for (int i = 0; i < 100; i++) {
            List<Integer> r = ic.getStarChestReward();
            assertTrue(r.equals(gold) || r.equals(bg));
            if (r.equals(bg)) bgs++;
        }
        // Over 100 seeded draws the background count must fall between 15 and 50; once every
        // background is unlocked, only gold remains.
        assertTrue(bgs > 15 && bgs < 50);

        for (int id : BGData.bgMap.keySet()) ic.unlockBG(id);
        assertEquals(gold, ic.getStarChestReward());
    }
}
