/*
 * Checks PersistentLoader, which keeps a Session as a string under the key halo in the def
 * preferences. load returns the default object it was given when nothing readable is stored. sync
 * writes only once its counts add up to the interval, and forceSync writes at once. The loaded
 * data is read back through reopened preferences, as after a restart.
 */
package com.calrevex.model.impl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.calrevex.controller.UnitEnv;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Inventory;
import com.calrevex.model.composite.Mission;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PersistentLoaderTest {
    private Session def;

    @Before
    public void setUp() throws Exception {
        // Gives each test an empty temp preferences file. The session it returns is not used here.
        UnitEnv.fresh();
        def = Session.ofDefault();
    }

    private static PersistentLoader<Session> loader(Session def) {
        // halo is the key and def is what load falls back to. The sync test below shows 5 as the
        // total that sync must reach.
        return new PersistentLoader<>(5, "halo", def, Session.class);
    }

    private static Preferences prefs() {
        return Gdx.app.getPreferences("def");
    }

    @Test
    public void progressSurvivesARestart() {
        PersistentLoader<Session> l = loader(def);
        Session s = l.load();
        // The changes touch every part of the session, including nested maps and arrays, so that
        // each one is checked after the round trip.
        s.profile.money = 123;
        s.profile.name = "ann";
        s.inventory.items.put(Inventory.LASER_ITEM, 7);
        s.inventory.unlockTiles.put(13, new Array<>(new Integer[]{4}));
        s.mission.pMap.get(Mission.CHALLENGE_3_MISSION).progress = 2;
        s.achievement.achieveHit.put(5, 3);
        s.dailyGift.dayGift = 3;
        l.forceSync();

        UnitEnv.reopenPrefs();
        // A new default, so every matching value below must have come from the file.
        Session back = loader(Session.ofDefault()).load();
        assertEquals(s.profile.id, back.profile.id);
        assertEquals(123, back.profile.money);
        assertEquals("ann", back.profile.name);
        assertEquals(7, (int) back.inventory.items.get(Inventory.LASER_ITEM));
        assertEquals(4, (int) back.inventory.unlockTiles.get(13).first());
        assertEquals(2, back.mission.pMap.get(Mission.CHALLENGE_3_MISSION).progress);
        assertEquals(3, (int) back.achievement.achieveHit.get(5));
        assertEquals(3, back.dailyGift.dayGift);
        assertNotNull(back.gameSession);
    }

    @Test
    public void noSavedDataGivesTheDefault() {
        // With nothing stored, load returns the very default object, not a copy.
        assertSame(def, loader(def).load());
    }

    @Test
    public void unreadableDataGivesTheDefault() {
        // A cut-off string fails to parse, and load falls back to the default rather than
        // throwing.
        prefs().putString("halo", "{profile:[1,");
        assertSame(def, loader(def).load());
    }

    @Test
    public void syncSavesOnlyOnceTheIntervalHasPassed() {
        PersistentLoader<Session> l = loader(def);
        l.load();
        // The counts add up: 4 is below 5 so nothing is written, and one more reaches 5 and saves.
        l.sync(4);
        assertFalse(prefs().contains("halo"));
        l.sync(1);
        assertTrue(prefs().contains("halo"));

        // After a save the count starts again. The money change is not written at 4 but is written
        // at 5. def is the session being synced, because load returned it.
        String saved = prefs().getString("halo");
        def.profile.money = 9;
        l.sync(4);
        assertEquals(saved, prefs().getString("halo"));
        l.sync(1);
        assertTrue(prefs().getString("halo").contains("money:9"));
    }
}
