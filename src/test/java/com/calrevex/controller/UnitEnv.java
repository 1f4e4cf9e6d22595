/*
 * fresh gives each test a new default Session, placed in a mocked Gdx.app and in every controller,
 * with preferences in a new temp file so no saved data carries over between tests. reopenPrefs
 * lets a test read back what was written, as after a restart.
 */
package com.calrevex.controller;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.calrevex.Main;
import com.calrevex.model.Session;
import com.common.Language;
import com.tordarel.DesktopPlatform;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Unit-test set-up without GL: Gdx.app is a mock whose listener is a Main (not created) on the
 * desktop platform holding a fresh default session, and whose "def" preferences live in a temp file.
 */
public final class UnitEnv {
    public static File prefsFile;

    public static Session fresh() throws Exception {
        // createTempFile only reserves a unique name. Deleting the file at once means the first
        // preferences read finds nothing saved.
        prefsFile = File.createTempFile("def", ".xml");
        prefsFile.delete();
        prefsFile.deleteOnExit();
        // Main is built but create is never called, so no GL is needed. Its session is set by
        // reflection below.
        Main main = new Main(new DesktopPlatform());
        // A new mock on each call, so stubbing from an earlier test does not carry over.
        Gdx.app = mock(Application.class);
        when(Gdx.app.getApplicationListener()).thenReturn(main);
        reopenPrefs();
        Gdx.files = new HeadlessFiles();
        Language.loadFile();

        Session s = Session.ofDefault();
        // session is a private field of Main, so it is set by reflection on the Main that Gdx.app
        // returns as its listener.
        Field f = Main.class.getDeclaredField("session");
        f.setAccessible(true);
        f.set(main, s);
        // The order Main.create uses.
        long last = s.profile.lastOnline;
        // lastOnline is read before ProfileController.init, which restamps it (as
        // ProfileControllerTest checks). That way the daily controllers receive the previous
        // visit's time.
        ProfileController.inst().init(s);
        AchievementController.inst().init(s);
        PlayController.inst().init(s);
        InventoryController.inst().init(s);
        DailyMissionController.inst().init(s, last);
        DailyGiftController.inst().init(s, last);
        return s;
    }

    /** Preferences read anew from the file, as on the next start. */
    public static void reopenPrefs() {
        // Each call builds a new HeadlessPreferences over the same file, so only values flushed to
        // the file are seen.
        when(Gdx.app.getPreferences("def")).thenReturn(new HeadlessPreferences(new FileHandle(prefsFile)));
    }

    public static long yesterday() {
        // Local midnight at the start of yesterday in the default zone, so the time is always on
        // the previous calendar day.
        return LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
