/*
 * Boots the game. create builds the shared stage, input chain and asset manager, starts loading
 * assets, reads the saved Session and hands it to the controllers. Each render first spins a
 * loader icon until the assets finish, then caches them, builds both screens once and switches to
 * the welcome screen; from then on the base Game renders the current screen. The static accessors
 * reach this single instance through Gdx.app's application listener, so other code can use the
 * stage, assets, session, loader, HTTP client and platform without holding a reference. Pressing
 * key 1 disposes everything and runs create again.
 */
package com.calrevex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.common.AssetV2;
import com.common.CustomInpProcessor;
import com.common.HTTPClient;
import com.common.Language;
import com.calrevex.controller.AchievementController;
import com.calrevex.controller.DailyGiftController;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.PlayController;
import com.calrevex.controller.ProfileController;
import com.calrevex.model.Session;
import com.calrevex.model.impl.PersistentLoader;
import com.calrevex.screen.GameScreen;
import com.calrevex.screen.WelcomeScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main extends Game {


    private AssetV2 assetMan;
    private Stage stage;
    private Image loaderIcon;
    private Screen welcomeScreen;
    private Screen gameScreen;
    /**
     * Stays false until the asset group finishes and the screens exist. render uses it to choose
     * the loading path, and dispose resets it so a new create loads again.
     */
    private boolean isFinishLoading = false;
    private Session session;
    private PersistentLoader<Session> loader;
    private HTTPClient httpClient;
    private IPlat platformServices;

    public Main(IPlat platform) {
        super();
        platformServices = platform;
    }

    @Override
    public void create() {

        Language.loadFile();

        httpClient = new HTTPClient();

        assetMan = new AssetV2();
        stage = new Stage();
        // The world is at least 720x1280 and extends up to 1080x2376 on other aspect ratios.
        stage.setViewport(new ExtendViewport(720, 1280, 1080, 2376));

        OrthographicCamera cam = (OrthographicCamera) stage.getCamera();
        // Puts the origin at bottom-left with y pointing up, spanning the stage's world size.
        cam.setToOrtho(false, stage.getWidth(), stage.getHeight());

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The custom processor is added before the stage, so it sees each input event before the
        // stage's actors do.
        multiplexer.addProcessor(new CustomInpProcessor());
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);

        // Back presses are delivered to the input processors instead of leaving the app.
        Gdx.input.setCatchBackKey(true);

        // The icon is added before loading starts so render can spin it while assets load.
        addLoadIcon();
        assetMan.load(defineResource());

        loader = new PersistentLoader<>(5, "halo", Session.ofDefault(), Session.class);
        // The loaded session is shared by every controller below and by the Session() accessor.
        session = loader.load();

        // Captured before any controller init runs, so the daily controllers receive the stored
        // last-online time even if an earlier init changes the profile.
        long lastPlayTime = session.profile.lastOnline;
        ProfileController.inst().init(session);
        AchievementController.inst().init(session);
        PlayController.inst().init(session);
        InventoryController.inst().init(session);
        DailyMissionController.inst().init(session, lastPlayTime);
        DailyGiftController.inst().init(session, lastPlayTime);
    }

    private void addLoadIcon() {
        Texture tex = new Texture(Gdx.files.internal("loaderIcon.png"));
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        loaderIcon = new Image(tex);
        loaderIcon.setOrigin(Align.center);
        // Rotates at 150 degrees per second from the accumulated time; negative degrees turn
        // clockwise. Because act always returns false, the action never completes and stays
        // attached.
        loaderIcon.addAction(new Action() {
            float elapsed;
            @Override
            public boolean act(float delta) {
                elapsed = (elapsed+delta);
                actor.setRotation(-150*elapsed);
                return false;
            }
        });
        stage.addActor(loaderIcon);
    }

    @Override
    public void resize(int width, int height) {

        // Passing true re-centres the camera on the new world size.
        stage.getViewport().update(width, height, true);
        // The icon is re-centred whenever the world size changes.
        float x = (stage.getWidth() - loaderIcon.getWidth()) / 2;
        float y = (stage.getHeight() - loaderIcon.getHeight()) / 2;
        loaderIcon.setPosition(x, y);

        // The base Game forwards the new size to the current screen, if there is one.
        super.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl20.glClearColor(.5f, .5f, .89f, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if(!isFinishLoading) {
            // Polled once per frame. Screens are constructed only after cache(), so their
            // constructors run once the loaded assets are available.
            if(assetMan.isFinish()) {
                assetMan.cache();

                isFinishLoading = true;

                gameScreen = new GameScreen();
                welcomeScreen = new WelcomeScreen();
                // Switching screens clears the stage, which removes the loader icon.
                setScreen(welcomeScreen);

            } else {
                // The stage is driven here only while loading. After that, the screen renders it.
                stage.act();
                stage.draw();
            }
        }

        // Before loading finishes the base Game has no screen and renders nothing.
        super.render();

        // Key 1 tears down and rebuilds the whole game, reloading assets and the saved session.
        if( Gdx.input.isKeyJustPressed(Input.Keys.NUM_1 )) {
            dispose();
            create();
            // The new stage gets the window size, as the backend's resize does after the first
            // create().
            resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    @Override
    public void setScreen(Screen screen) {
        // Every screen shares this stage, so it is emptied on each switch and each screen starts
        // with no actors.
        stage.clear();

        super.setScreen(screen);
    }

    /**
     * These helpers read fields that are set only once loading has finished; before that they pass
     * a null screen.
     */
    public static void showWelcomeScreen() {
        Main main = (Main) Gdx.app.getApplicationListener();
        main.setScreen(main.welcomeScreen);
    }

    public static void showGameScreen() {
        Main main = (Main) Gdx.app.getApplicationListener();
        main.setScreen(main.gameScreen);
    }

    /**
     * Returns 0 for the welcome screen and 1 for anything else, including no screen at all.
     */
    public static int curScreenId() {
        Main main = (Main) Gdx.app.getApplicationListener();
        if( main.getScreen() instanceof WelcomeScreen ) return 0;
        return 1;
    }

    public static AssetV2 Asset() {
        return ((Main) Gdx.app.getApplicationListener()).assetMan;
    }

    public static Session Session() {
        return ((Main) Gdx.app.getApplicationListener()).session;
    }

    public static Stage Renderer() {
        return ((Main) Gdx.app.getApplicationListener()).stage;
    }

    public static PersistentLoader<com.calrevex.model.Session> Loader() { return ((Main) Gdx.app.getApplicationListener()).loader; }

    public static HTTPClient HTTPClient() { return ((Main) Gdx.app.getApplicationListener()).httpClient; }

    public static IPlat Platform() { return ((Main) Gdx.app.getApplicationListener()).platformServices; }

    @Override
    public void dispose() {
        // Screens are disposed before the asset manager they draw from.
        if(gameScreen != null) gameScreen.dispose();
        if(welcomeScreen != null) welcomeScreen.dispose();
        // Reset so the next render after a create goes back through the loading path.
        isFinishLoading = false;
        if(assetMan != null) assetMan.dispose();
        Gdx.app.log(this.getClass().toString(), "dispose");

        // The base Game hides the current screen here, before the stage that screen used is
        // disposed.
        super.dispose();
        // Cleared so that render() draws no disposed screen while a following create() loads.
        screen = null;
        if(stage != null) stage.dispose();
        // The icon texture was created directly rather than through AssetV2, so it is retrieved
        // from the drawable and freed here.
        if(loaderIcon != null) ((TextureRegionDrawable) loaderIcon.getDrawable()).getRegion().getTexture().dispose();
    }

    /**
     * Lists asset file names by kind and hands them to one resource group: sounds, a single music
     * track, atlases, particle effects, bitmap fonts, the "lang" bundle with the en and vi
     * locales, and an empty config list.
     */
    private AssetV2.ResourceGroup defineResource() {
        AssetV2.ResourceGroup group = new AssetV2.ResourceGroup(0);

        List<String> atlas = new ArrayList<String>();
        List<String> sound = new ArrayList<String>();
        List<String> music = new ArrayList<String>();
        List<String> particle = new ArrayList<String>();
        List<String> i18b = new ArrayList<String>();
        List<String> supportedLang = new ArrayList<>();
        List<String> config = new ArrayList<>();
        List<String> fontName;

        sound.add("1_swipe02.mp3");
        sound.add("21_swipe.mp3");
        sound.add("2_click.mp3");
        sound.add("3_close_btn.mp3");

        sound.add("4_firecrack.mp3");
        sound.add("5_laser_shoot_2.mp3");
        sound.add("6_boom.mp3");

        sound.add("7_merge01.mp3");
        sound.add("7_merge02.mp3");
        sound.add("7_merge03.mp3");
        sound.add("7_merge04.mp3");
        sound.add("7_merge05.mp3");

        sound.add("8_A_combo_cool.mp3");
        sound.add("8_B_combo_nice.mp3");
        sound.add("9_combo_amazing.mp3");
        sound.add("10_combo_bravo.mp3");

        sound.add("11_highScore.mp3");
        sound.add("12_countStar.mp3");

        sound.add("13_dropNumber.mp3");

        sound.add("14_levelReached.mp3");
        sound.add("15_coin.mp3");
        sound.add("16_purchase.mp3");
        sound.add("17_openChest.mp3");

        sound.add("20_wheel.mp3");

        sound.add( "reward_coin.mp3" );
        sound.add( "ready_go.mp3" );

        // Music gets its own list, apart from the sound effects.
        music.add("19_musicTheme.mp3");

        sound.add( "wheel_sound.mp3" );
        sound.add( "flyCoin.mp3" );
        sound.add( "collectGems.mp3" );


        atlas.add("merge_ui.atlas");
        atlas.add("merge_bg.atlas");
        atlas.add("merge_nb.atlas");
        atlas.add("merge_lv.atlas");
        atlas.add("wheel.atlas");

        i18b.add("lang");

        supportedLang.add("en");
        supportedLang.add("vi");

        particle.add("merge_from.p");
        particle.add("merge_to.p");
        particle.add("ice_smoke.p");
        particle.add("star.p");
        particle.add("smoke.p");
        particle.add("score.p");
        particle.add("ui_xinshou1.p");
        particle.add("bomb_explosion.p");
        particle.add("fireworkexpl.p");
        particle.add("piece.p");
        particle.add("laser3.p");
        particle.add("laserblow.p");
        particle.add("buyblock.p");

        // Arrays.asList returns a fixed-size list, so no names can be added to it later.
        fontName = Arrays.asList(
                "ari32-b-black.fnt",
                "ari38-b-blue.fnt",
                "ari60.fnt",
                "ari50-b-gray.fnt",
                "ari56-b-green.fnt",
                "font-export.fnt",
                "nyellow.fnt",
                "eg_font.fnt"
        );

        group.setAtlas(atlas);
        group.setSound(sound);
        group.setMusic(music);
        group.setParticle(particle);
        group.setI18Bundle(i18b);
        group.setSupportLocate(supportedLang);
        group.setConfig(config);
        group.setBitmapFont(fontName);

        return group;
    }
}
