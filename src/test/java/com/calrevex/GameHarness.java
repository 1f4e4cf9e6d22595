/*
 * Drives the whole game from the test thread. create() installs mocked GL and audio, fixed-size
 * Frames graphics and TestInput, and builds Main with a spied DesktopPlatform inside an App that
 * has no loop of its own. Tests then move time forward with frame(), frames() or until(), locate
 * actors with find(), text() or image(), and touch them with click() or drag(), which convert
 * actor points to screen coordinates. All state is static and shared, so create() runs once and
 * every later test continues the same game.
 */
package com.calrevex;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.common.Language;
import com.tordarel.DesktopPlatform;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Runs the real game as the desktop start does (com.calrevex.Main with the desktop platform
 * stand-in) in a headless libGDX application. GL and audio are Mockito mocks; the test thread
 * renders the frames (a fixed 1/30 s each) and touches the stage like a player.
 */
class GameHarness {
    /**
     * A fixed delta makes animations advance the same way on every run, whatever the real time.
     */
    static final float DT = 1 / 30f;
    static Main game;
    static App app;
    static TestInput input;

    /** The headless application without its own loop: the test thread drives every frame. */
    static class App extends HeadlessApplication {
        /**
         * Each preferences name is created once and cached, so repeated calls see the same
         * unflushed values.
         */
        final ObjectMap<String, Preferences> prefs = new ObjectMap<>();
        /**
         * Set in create() after the App is built and before game.create() reads any preferences.
         */
        File prefDir;

        App(Main main) { super(main); }

        @Override
        protected void mainLoop() { }

        @Override
        public Preferences getPreferences(String name) {
            // Each preferences name is backed by its own file inside prefDir.
            if (!prefs.containsKey(name)) prefs.put(name, new HeadlessPreferences(Gdx.files.absolute(new File(prefDir, name).getPath())));
            return prefs.get(name);
        }
    }

    /** Input as the desktop backend gives it: the text prompt is cancelled unless text is set. */
    static class TestInput extends MockInput {
        InputProcessor processor;
        /**
         * -1 means no key. Tests set a key for exactly one frame, then put it back.
         */
        int justPressed = -1;
        String text;

        @Override public void setInputProcessor(InputProcessor p) { processor = p; }
        @Override public InputProcessor getInputProcessor() { return processor; }
        @Override public boolean isKeyJustPressed(int key) { return key == justPressed; }
        @Override public void getTextInput(TextInputListener l, String title, String t, String hint) {
            // The answer comes synchronously, inside the call that opened the prompt.
            if (text == null) l.canceled(); else l.input(text);
        }
    }

    static class Frames extends MockGraphics {
        /**
         * frame() advances this counter, so code that compares frame ids sees progress.
         */
        long frame;
        @Override public float getDeltaTime() { return DT; }
        @Override public long getFrameId() { return frame; }
        /**
         * 720 by 1280 matches the resize in create() and the y flip that tap() uses.
         */
        @Override public int getWidth() { return 720; }
        @Override public int getHeight() { return 1280; }
        @Override public int getBackBufferWidth() { return 720; }
        @Override public int getBackBufferHeight() { return 1280; }
    }

    static GL20 gl() {
        // Every create or generate call returns the next integer starting at 1, so each GL object
        // gets a distinct handle.
        GL20 gl = mock(GL20.class);
        AtomicInteger ids = new AtomicInteger(1);
        when(gl.glCreateProgram()).thenAnswer(i -> ids.getAndIncrement());
        when(gl.glCreateShader(anyInt())).thenAnswer(i -> ids.getAndIncrement());
        when(gl.glGenTexture()).thenAnswer(i -> ids.getAndIncrement());
        when(gl.glGenBuffer()).thenAnswer(i -> ids.getAndIncrement());
        // Shader status queries answer 1, so shader compiles report success.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        // Program queries answer 1 only for the link status; every other parameter reads 0.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        return gl;
    }

    static Audio audio() {
        Audio audio = mock(Audio.class);
        // Each asset gets its own mock, so tests can verify play() or stop() on a single sound or
        // music.
        when(audio.newMusic(any())).thenAnswer(i -> mock(Music.class));
        when(audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
        return audio;
    }

    /** Builds the application and calls create() once; the spinner shows until render() finds the assets loaded. */
    static void create() throws Exception {
        Gdx.gl = Gdx.gl20 = gl();
        // The spy runs the real platform code while letting tests verify calls such as
        // ShowVideoReward() and OpenStore().
        game = new Main(spy(new DesktopPlatform()));
        app = new App(game);
        app.prefDir = Files.createTempDirectory("prefs").toFile();
        // These are assigned after new App(...), so they replace the graphics, input and audio the
        // headless application installs.
        Gdx.graphics = new Frames();
        Gdx.input = input = new TestInput();
        Gdx.audio = audio();
        // mainLoop is empty, so create() and the first resize must be called by hand.
        game.create();
        game.resize(720, 1280);
    }

    static void frame() {
        // Work posted from other threads, such as network replies, runs on the test thread before
        // the frame is drawn.
        app.executeRunnables();
        ((Frames) Gdx.graphics).frame++;
        game.render();
    }

    static void frames(float seconds) {
        // About 30 frames per second asked for, so frames(1) draws roughly 30.
        for (int i = 0; i < seconds / DT; i++) frame();
    }

    /** Renders frames until the condition holds (waiting up to 10 s of real time for replies from the network). */
    static void until(BooleanSupplier cond) throws InterruptedException {
        // The deadline uses real time; the 1 ms sleep gives network threads time to answer between
        // frames.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame();
            Thread.sleep(1);
        }
    }

    static Stage stage() { return Main.Renderer(); }

    /** The topmost visible actor on the stage of the given type that matches. */
    static <T extends Actor> T find(Class<T> type, Predicate<T> p) {
        Array<T> found = new Array<>();
        collect(stage().getRoot(), type, p, found);
        // collect() walks depth-first in child order, so the last match is the actor drawn last,
        // which is the topmost.
        return found.size == 0 ? null : found.peek();
    }

    private static <T extends Actor> void collect(Actor a, Class<T> type, Predicate<T> p, Array<T> out) {
        // A hidden actor hides its whole subtree, so its children are skipped as well.
        if (!a.isVisible()) return;
        if (type.isInstance(a) && p.test(type.cast(a))) out.add(type.cast(a));
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, type, p, out);
    }

    /** The label showing the text of a language key. */
    static Label text(String key) {
        String s = Language.getText(key);
        return find(Label.class, l -> l.getText().toString().equals(s));
    }

    /** The image drawing the named atlas region. */
    static Image image(String region) {
        return find(Image.class, i -> i.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) i.getDrawable()).getRegion() == Main.Asset().getTG(region));
    }

    static boolean onStage(Actor a) {
        return a != null && a.getStage() != null;
    }

    static Vector2 screen(Actor a, float x, float y) {
        // This goes from local to stage to screen coordinates; the stage flips y, since screen y
        // grows downward.
        return stage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y)));
    }

    /** A tap in the middle of the actor, then the panels' animations play out. */
    static void click(Actor a) {
        Vector2 p = screen(a, a.getWidth() / 2, a.getHeight() / 2);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchUp((int) p.x, (int) p.y, 0, 0);
        // The frames after the tap let the 0.7 s of panel animation finish before the test checks
        // anything.
        frames(0.7f);
    }

    /** A finger drag from the local point (x, y) of the actor through the given offsets (dx, dy pairs, stage units). */
    static void drag(Actor a, float x, float y, float... path) {
        Vector2 p = screen(a, x, y);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        // fx and fy hold the offset reached so far; each leg of the path is split into 12 moves.
        float fx = 0, fy = 0, steps = 12;
        for (int k = 0; k < path.length; k += 2) {
            for (int i = 1; i <= steps; i++) {
                // Offsets are added as screen pixels, with y subtracted because screen y grows
                // downward. The path 0, 125, 107, 125 goes up 125 first, then right 107.
                stage().touchDragged((int) (p.x + fx + (path[k] - fx) * i / steps), (int) (p.y - fy - (path[k + 1] - fy) * i / steps), 0);
                frame();
            }
            fx = path[k];
            fy = path[k + 1];
        }
        // Five more moves at the end point hold the finger still before it lifts.
        for (int i = 0; i < 5; i++) {
            stage().touchDragged((int) (p.x + fx), (int) (p.y - fy), 0);
            frame();
        }
        stage().touchUp((int) (p.x + fx), (int) (p.y - fy), 0, 0);
        frame();
    }
}
