/*
 * Checks that FormatManager applies a reward, given as a three-number list, to a fresh session and
 * reports whether it was accepted. From the asserts: a first entry of 1 targets the profile, with
 * 1, 2 or 3 adding money, exp or stars; 100 adds to an item count; and 101 with 1 unlocks a
 * background. Anything else is refused and changes nothing.
 */
package com.calrevex.controller.rewardFormat;

import com.calrevex.controller.UnitEnv;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Inventory;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FormatManagerTest {
    private Session s;
    private final FormatManager fm = FormatManager.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
    }

    @Test
    public void profileFormatsAddCoinsExpAndStars() {
        assertTrue(fm.handleEffect(Arrays.asList(1, 1, 30)));
        assertTrue(fm.handleEffect(Arrays.asList(1, 2, 5)));
        assertTrue(fm.handleEffect(Arrays.asList(1, 3, 2)));
        assertEquals(30, s.profile.money);
        assertEquals(5, s.profile.exp);
        assertEquals(2, s.profile.star);
    }

    @Test
    public void inventoryFormatsAddItemsAndUnlockBackgrounds() {
        // The laser count goes to 3 after adding 2, so a fresh inventory holds one laser.
        assertTrue(fm.handleEffect(Arrays.asList(100, Inventory.LASER_ITEM, 2)));
        assertTrue(fm.handleEffect(Arrays.asList(101, 1, 4)));
        assertEquals(3, (int) s.inventory.items.get(Inventory.LASER_ITEM));
        assertTrue(s.inventory.unlockBackgrounds.contains(4, false));
    }

    @Test
    public void unknownFormatsAreRefusedAndChangeNothing() {
        // Refused inputs are null, a list of two, an unknown first entry, an unknown second entry
        // under 1, 100 or 101, and background 99.
        assertFalse(fm.handleEffect(null));
        assertFalse(fm.handleEffect(Arrays.asList(1, 1)));
        assertFalse(fm.handleEffect(Arrays.asList(2, 1, 5)));
        assertFalse(fm.handleEffect(Arrays.asList(1, 4, 5)));
        assertFalse(fm.handleEffect(Arrays.asList(100, 4, 5)));
        assertFalse(fm.handleEffect(Arrays.asList(101, 2, 4)));
        assertFalse(fm.handleEffect(Arrays.asList(101, 1, 99)));
        // After the refusals, money is still 0 and only the one background a fresh session starts
        // with is unlocked.
        assertEquals(0, s.profile.money);
        assertEquals(1, s.inventory.unlockBackgrounds.size);
    }
}
