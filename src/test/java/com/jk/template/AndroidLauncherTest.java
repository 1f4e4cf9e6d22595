/*
 * Starts AndroidLauncher under Robolectric with GL shadowed out and native loading off. It then
 * checks the platform bridge that Main.Platform() gives the game: analytics events, config
 * defaults, the store intent, rewarded and fullscreen ads, screenshot sharing, first-open logging
 * and push messages. Events are read from the events list of the FirebaseAnalytics instance. The
 * ad stubs answer loads on the main looper, so a test idles the looper before an ad is ready.
 */
package com.jk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.calrevex.Main;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.calronex.gdxpushmessages.FcmMessageHandler;
import de.calronex.gdxpushmessages.IPushMessageListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** No EGL here: GL20 is taken as present, and no GL thread is waited for on destroy. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        @Implementation
        protected void destroy() {
        }
    }

    AndroidLauncher launcher;
    List<String> events;

    @BeforeClass
    public static void noNatives() {
        // Set before any activity is built, so building the launcher does not try to load libGDX
        // native libraries.
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Before
    public void start() {
        // setup runs create, start and resume, so the game is running before each test.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Later events in a test are read from this same list.
        events = FirebaseAnalytics.getInstance(launcher).events;
    }

    @Test
    public void startsTheGameWithTheBridge() {
        assertSame(launcher, Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof Main);
        // An event sent from the game side must reach analytics through the bridge.
        Main.Platform().TrackCustomEvent("bridged");
        assertTrue(events.contains("bridged"));
    }

    @Test
    public void configReadsFallBackToDefaultsAndParseNumbers() {
        // A configured key returns its value (80000 for fullscreenTime, not the default 1), and an
        // unknown key returns the default given.
        assertEquals(80000, Main.Platform().GetConfigIntValue("fullscreenTime", 1));
        assertEquals(7, Main.Platform().GetConfigIntValue("unknown", 7));
        assertEquals("d", Main.Platform().GetConfigStringValue("unknown", "d"));
    }

    @Test
    public void openStoreStartsTheMarketIntent() {
        Main.Platform().OpenStore();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + launcher.getPackageName(), intent.getDataString());
    }

    @Test
    public void videoRewardIsGrantedOnlyOnceAnAdHasLoaded() {
        List<Boolean> rewarded = new ArrayList<>();
        // Idling runs the posted loads, so a rewarded ad is ready.
        shadowOf(Looper.getMainLooper()).idle();
        Main.Platform().ShowVideoReward(rewarded::add);
        // The shown ad is used up; its replacement is still loading.
        Main.Platform().ShowVideoReward(rewarded::add);
        shadowOf(Looper.getMainLooper()).idle();
        Main.Platform().ShowVideoReward(rewarded::add);
        // The first call rewards, the second finds no ad and reports false, and the third, after
        // idling, rewards again.
        assertEquals(Arrays.asList(true, false, true), rewarded);
    }

    @Test
    public void fullscreenWaitsForItsInterval() {
        // Idle so the interstitial loads. The first show is still held back because its interval
        // has not passed.
        shadowOf(Looper.getMainLooper()).idle();
        Main.Platform().ShowFullscreen();
        assertFalse(events.contains("fullscreenshow_high"));
        // ZenAds reads the wall clock, which Robolectric leaves running: move its stamp back instead.
        launcher.zenAds.lastInterstitialTime -= 80001;
        Main.Platform().ShowFullscreen();
        assertTrue(events.contains("fullscreenshow_high"));
    }

    @Test
    public void shareStartsTheChooserWithTheScreenshot() throws Exception {
        Main.Platform().ShareScreenShot();
        // No GL thread runs here, so run what was posted to it. Without GL, ScreenshotFactory writes
        // no file; the file is written below to check that the shared Uri reads it.
        for (Runnable runnable : launcher.getRunnables())
            runnable.run();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent of type image/png that carries the screenshot Uri as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Registers ScreenshotProvider at the Uri's authority so the resolver can open the Uri.
        Robolectric.setupContentProvider(ScreenshotProvider.class, uri.getAuthority());
        Gdx.files.local(ScreenshotProvider.FILE).writeString("png", false);
        // Reading back the written text shows that the Uri maps to ScreenshotProvider.FILE in
        // local storage.
        assertEquals("png", new Scanner(launcher.getContentResolver().openInputStream(uri)).next());
    }

    @Test
    public void firstOpenIsLoggedOncePerInstall() {
        // A second launch must not log firstOpen2 again.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertEquals(1, Collections.frequency(events, "firstOpen2"));
    }

    @Test
    public void pushMessageReachesTheRegisteredListener() {
        List<String> arrived = new ArrayList<>();
        FcmMessageHandler.setPushMessageListener(new IPushMessageListener() {
            @Override
            public void onRegistrationTokenRetrieved(String token) {
            }

            @Override
            public void onPushMessageArrived(String data) {
                arrived.add(data);
            }
        });
        // Starts MessageHandlerCustom with the messaging action and no payload. The listener is
        // expected to receive one empty string.
        Robolectric.buildService(MessageHandlerCustom.class, new Intent("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
        assertEquals(Collections.singletonList(""), arrived);
    }
}
