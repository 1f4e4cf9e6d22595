/*
 * Plays the game end to end against a local leaderboard server. The server and the game start
 * once; each test then taps the stage through the GameHarness helpers and checks the session
 * (profile, inventory, missions) or which panels are shown. All tests share one game and one
 * session, so money, levels and unlocks carry from test to test. home() brings the game back to
 * the welcome screen, and a fixed random seed keeps random draws the same on every run.
 */
package com.calrevex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.calrevex.controller.DailyGiftController;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.controller.InventoryController;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Inventory;
import com.calrevex.model.composite.Profile;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Item;
import com.calrevex.view.component.LevelIndicator;
import com.calrevex.view.component.Panel.*;
import com.calrevex.view.component.Tile;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.screenGame.Footer;
import com.calrevex.view.screenWelcome.WCRow4;
import com.common.AssetV2;
import com.common.HTTPClient;
import com.common.SoundUtil;
import com.common.Wheel;
import com.drarolix.BGData;
import com.drarolix.TilePackData;
import com.sun.net.httpserver.HttpServer;
import com.tordarel.LeaderboardServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReferenceArray;

import static com.calrevex.GameHarness.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

/**
 * One test per job of the game (PLAN.md jobs 1-19), done by touching the real stage. The game is
 * started once; the letter orders the tests (the start and today's gift come first), the number
 * names the job.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest {
    /**
     * The server runs on a free port. ldbHost is its base URL, restored before each test because
     * h_job06_serverError points the game elsewhere.
     */
    static HttpServer ldb;
    static String ldbHost;
    // pairs of 1 side by side keep the board waiting for the player
    static final int[][] BOARD = {{11, 12}, {13, 1}, {14, 15}, {16, 1}, {17, 18}};

    @BeforeClass
    public static void start() throws Exception {
        // Seeding MathUtils' generator before create() makes draws such as the profile id and the
        // wheel's pick repeatable.
        MathUtils.random.setSeed(7);
        // Port 0 lets the system choose a free port; the real port is read back from the server's
        // address.
        ldb = LeaderboardServer.start(0);
        ldbHost = "http://127.0.0.1:" + ldb.getAddress().getPort() + "/mnb-ldb/";
        // Set before create(), so the game's first leaderboard requests already go to the local
        // server.
        Const.LDB_HOST = ldbHost;
        create();
        // the saved week is on its seventh day when the game starts
        Main.Session().dailyGift.dayGift = 6;
    }

    @AfterClass
    public static void stop() {
        ldb.stop(0);
    }

    /** Every test but the start begins on the welcome screen with no panel open. */
    @Before
    public void home() {
        // Clears what earlier tests may have left behind: the novideo property set by
        // q_job16_noVideo and any prompt text.
        System.clearProperty("novideo");
        input.text = null;
        Const.LDB_HOST = ldbHost;
        // the start and today's gift come first: until it is taken the welcome screen is blocked
        if (game.getScreen() == null || !DailyGiftController.inst().getIsReceiveGift()) return;
        // Every open panel is hidden, and the following frames let the hide animations finish.
        for (Actor a : stage().getActors()) if (a instanceof BasePanel && ((BasePanel) a).isShow) ((BasePanel) a).hide();
        frames(1);
        // Screen id 0 is the welcome screen and 1 the game screen.
        if (Main.curScreenId() != 0) Main.showWelcomeScreen();
        frames(1);
    }

    static Profile profile() { return Main.Session().profile; }

    static Inventory inventory() { return Main.Session().inventory; }

    static Label text(String key) {
        // An empty text would match any empty label, so the key must have real text.
        assertNotEquals("text of " + key, "", com.common.Language.getText(key));
        return GameHarness.text(key);
    }

    static boolean shown(String className) {
        return find(Actor.class, a -> a.getClass().getSimpleName().equals(className)) != null;
    }

    static Tile tile(int col, int row) {
        // Only tiles whose parent is the grid count, so tiles that were removed or are flying
        // elsewhere are not found.
        return find(Tile.class, t -> t.getParent() == MainGrid.inst() && t.col == col && t.row == row);
    }

    static void tap(float x, float y) {
        // x and y are measured from the bottom-left; y is flipped to screen y. tap(20, 20) lands
        // near the bottom-left corner, outside any panel, which the tests use to close panels.
        stage().touchDown((int) x, (int) (1280 - y), 0, 0);
        stage().touchUp((int) x, (int) (1280 - y), 0, 0);
        frames(0.7f);
    }

    /** Play, leave by pause and home (the board is saved), put the given board in its place, play it. */
    static void play(int[][] board) throws InterruptedException {
        // With no saved board, the first Play starts a fresh game.
        Main.Session().gameSession.hasData = false;
        click(text("b_playMain"));
        // Waiting for the footer to accept touches makes sure the pause button can be tapped.
        until(() -> Main.curScreenId() == 1 && Footer.inst().isTouchable());
        frames(2);
        click(image("pause_btn"));
        click(image("home_icon"));
        until(() -> Main.curScreenId() == 0);
        int[][] b = new int[5][7];
        for (int i = 0; i < board.length; i++) System.arraycopy(board[i], 0, b[i], 0, board[i].length);
        // Leaving through home saves the game, so the second Play resumes from this board instead.
        Main.Session().gameSession.lastBoard = b;
        click(text("b_playMain"));
        until(() -> Main.curScreenId() == 1);
        frames(1.5f);
    }

    @Test
    public void a_job01_start() throws Exception {
        // The first frame is drawn while assets still load, so there is no screen yet.
        frame();
        assertNull(game.getScreen());
        // While loading, any image found is taken as the spinner; its rotation dropping below 0
        // shows it turns clockwise.
        Image spinner = find(Image.class, i -> true);
        frames(0.1f);
        assertTrue(spinner.getRotation() < 0);
        until(() -> game.getScreen() != null);
        assertEquals(0, Main.curScreenId());
        for (String key : Arrays.asList("b_playMain", "b_achieve", "b_daily", "b_free", "b_package", "b_share", "b_spin"))
            assertNotNull(key, text(key));
        for (String region : Arrays.asList("shop_icon", "calendar_icon", "setting_btn", "best_score", "star_chest"))
            assertNotNull(region, image(region));
        assertTrue(onStage(LevelIndicator.inst()));
        // Today's gift has not been taken yet, so its panel opens on start.
        assertTrue(DailyGiftPanel.inst().isShow);
        // The music object is a mock from audio(), so its play() call can be verified.
        verify(Main.Asset().getMusic("19_musicTheme"), atLeastOnce()).play();
    }

    @Test
    public void a_job01_unloadedGroupLoadsAgain() throws Exception {
        // A separate AssetV2 loads, unloads and reloads group 1, checking that the sound is
        // available again after the second load.
        AssetV2 assets = new AssetV2();
        AssetV2.ResourceGroup group = new AssetV2.ResourceGroup(1);
        group.setSound(Arrays.asList("2_click.mp3"));
        for (int k = 0; k < 2; k++) {
            assets.load(group);
            until(assets::isFinish);
            assertNotNull(assets.getSound("2_click"));
            assets.unload(1);
        }
    }

    @Test
    public void b_job09_dailyGift() throws Exception {
        // nothing is credited before the box is opened, and the dim layer leaves black opaque
        assertEquals(0, profile().money);
        // The constant's alpha must still be 1: the dimming must not have changed the shared
        // Color.BLACK.
        assertEquals(1, Color.BLACK.a, 0);
        click(image("Gift box_Daily"));
        until(DailyGiftController.inst()::getIsReceiveGift);
        // The day counter goes back to 0 after the seventh gift.
        assertEquals(0, DailyGiftController.inst().getDayGift());
        frames(2);
        // the seventh day's gift: 300 coins instead of 100, and 5 from the coin effect
        assertEquals(305, profile().money);
        tap(20, 20);
        assertFalse(DailyGiftPanel.inst().isShow);
        int money = profile().money;
        // Reopening the calendar after the gift is taken shows no gift box, and waiting credits
        // nothing.
        click(image("calendar_icon"));
        assertTrue(DailyGiftPanel.inst().isShow);
        assertNull(image("Gift box_Daily"));
        frames(3);
        assertEquals(money, profile().money);
    }

    @Test
    public void c_job02_play() throws Exception {
        play(new int[][]{{1}, {2, 1}, {4}, {5}, {6}});
        int score = Main.Session().gameSession.score;
        int tiles = MainGrid.inst().getChildren().size;
        Tile one = tile(0, 0);
        // Tile (0, 0) is dragged up one row and then across to column 1.
        drag(one, one.getWidth() / 2, one.getHeight() / 2, 0, 125, 107, 125);
        // The shared zero vector must still be zero after the drag.
        assertTrue(Vector2.Zero.isZero());
        until(() -> Main.Session().gameSession.score >= score + 5);
        // Two merges in a row score 2 and then 3, and they leave a 3 in column 1.
        assertEquals(score + 2 + 3, Main.Session().gameSession.score);
        assertNotNull(find(Tile.class, t -> t.getParent() == MainGrid.inst() && t.col == 1 && t.val == 3));
        // the first best score of the game: the grid stays still while its popup plays
        until(() -> image("new_best_score") != null);
        frames(1);
        assertNotNull(image("new_best_score"));
        // The grid stops taking touches while the best-score popup plays.
        assertEquals(Touchable.disabled, MainGrid.inst().getTouchable());
        // no move is left after the merges, so a new wave rises
        until(() -> MainGrid.inst().getChildren().size > tiles - 2);
        assertTrue(profile().bestScore >= Main.Session().gameSession.score);
    }

    @Test
    public void d_job03_gameOver() throws Exception {
        profile().level = 1;
        profile().exp = 8;
        // Column 0 is filled with seven different values, which ends the game.
        play(new int[][]{{1, 2, 3, 4, 5, 6, 7}});
        until(() -> EndGamePanel.inst().isShow);
        // The end panel shows 9, starting from the 8 exp set above.
        assertNotNull(find(Label.class, l -> l.getText().toString().equals("9")));
        until(() -> Main.curScreenId() == 0 && FinishPanel.inst().isShow);
        int money = profile().money;
        click(text("b_done"));
        until(() -> !FinishPanel.inst().isShow);
        assertEquals(WCRow4.inst().getStarWorldXY().cpy(), WCRow4.inst().getStarWorldXY());
        frames(2);
        // Done credits 5 coins and moves the 8 exp at level 1 on to level 2.
        assertEquals(money + 5, profile().money);
        assertEquals(2, profile().level);
        // A finished game leaves no saved board to resume.
        assertFalse(Main.Session().gameSession.hasData);
    }

    @Test
    public void e_job03_watchAdContinues() throws Exception {
        play(new int[][]{{1, 2, 3, 4, 5, 6, 7}});
        until(() -> EndGamePanel.inst().isShow);
        // The three bottom tiles of column 0 must be removed once the video reward is watched.
        Array<Tile> bottom = new Array<>(new Tile[]{tile(0, 0), tile(0, 1), tile(0, 2)});
        Tile kept = tile(0, 3);
        click(image("eg_add_btn"));
        // checked before a new wave rises: the wave may bring an equal tile that merges it
        assertSame(MainGrid.inst(), kept.getParent());
        verify(Main.Platform(), atLeastOnce()).ShowVideoReward(any());
        frames(3);
        assertFalse(EndGamePanel.inst().isShow);
        for (Tile t : bottom) assertNotSame(MainGrid.inst(), t.getParent());
        assertEquals(1, Main.curScreenId());
    }

    @Test
    public void f_job04_items() throws Exception {
        // Stock is 1 grenade, no fireworks and 1 laser, with 100 coins; the firework must then be
        // bought with the coins.
        inventory().items.put(Inventory.GRENADE_ITEM, 1);
        inventory().items.put(Inventory.FIREWORK_ITEM, 0);
        inventory().items.put(Inventory.LASER_ITEM, 1);
        profile().money = 100;
        play(BOARD);
        // These are columns 0 to 2 of rows 0 and 1, the area around target tile (1, 0).
        Array<Tile> area = new Array<>(new Tile[]{tile(0, 0), tile(0, 1), tile(1, 0), tile(1, 1), tile(2, 0), tile(2, 1)});
        Vector2 zero = Vector2.Zero.cpy();
        // the explosion obtains this effect; it must keep its size while it plays
        ParticleEffectPool.PooledEffect blast = Main.Asset().getPEP("bomb_explosion").obtain();
        blast.free();
        click(image("grenade"));
        Tile target = tile(1, 0);
        Vector2 p = screen(target, target.getWidth() / 2, target.getHeight() / 2);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchUp((int) p.x, (int) p.y, 0, 0);
        until(() -> shown("ExplodeEffect"));
        frame();
        // The effect still has a positive emitter scale one frame after it starts.
        assertTrue(blast.getEmitters().first().getXScale().getHighMax() > 0);
        frames(3);
        for (Tile t : area) assertNotSame(MainGrid.inst(), t.getParent());
        // the effect's positions leave the library's shared zero vector as it was
        assertEquals(zero, Vector2.Zero);
        assertEquals(0, InventoryController.inst().getAmount(Inventory.GRENADE_ITEM));
        until(Footer.inst()::isTouchable);
        Sound drop = Main.Asset().getSound("13_dropNumber");
        // Clears earlier calls, so only the drop sounds after the firework are counted.
        clearInvocations(drop);
        click(image("firework"));
        // With none in stock, the firework is paid for with all 100 coins.
        assertEquals(0, profile().money);
        until(Footer.inst()::isTouchable);
        frames(1);
        // the three tiles go once, after the last blast
        verify(drop, times(1)).play();
        Tile laserTarget = tile(4, 0);
        click(image("laser"));
        // The laser is aimed at the 17 in column 4, row 0.
        click(laserTarget);
        frames(3);
        assertNotSame(MainGrid.inst(), laserTarget.getParent());
        assertEquals(0, InventoryController.inst().getAmount(Inventory.LASER_ITEM));
        // an item id absent from ItemData acts without its count badge
        new Item(0).act(1);
    }

    @Test
    public void f_job04_noStockNoCoins() throws Exception {
        play(BOARD);
        inventory().items.put(Inventory.GRENADE_ITEM, 0);
        // 199 coins cannot pay for a grenade, so the game offers a video instead and charges
        // nothing.
        profile().money = 199;
        click(image("grenade"));
        assertTrue(RewardAdsPanel.inst().isShow);
        assertEquals(199, profile().money);
    }

    @Test
    public void g_job05_pause() throws Exception {
        play(BOARD);
        click(image("pause_btn"));
        assertTrue(PausePanel.inst().isShow);
        // Tapping outside the panel closes it.
        tap(20, 20);
        assertFalse(PausePanel.inst().isShow);
        click(image("pause_btn"));
        click(image("tutorial_icon"));
        assertTrue(shown("TutorialPanel"));
        tap(20, 20);
        // The theme button opens the inventory panel.
        click(text("b_theme"));
        assertTrue(InventoryPanel.inst().isShow);
        tap(20, 20);
        click(image("home_icon"));
        until(() -> Main.curScreenId() == 0);
        // Leaving through home keeps the board for the next Play.
        assertTrue(Main.Session().gameSession.hasData);
        click(text("b_playMain"));
        until(() -> Main.curScreenId() == 1);
        // The resumed board still has BOARD's 17 at (4, 0).
        assertEquals(17, tile(4, 0).val);
        until(Footer.inst()::isTouchable);
        click(image("pause_btn"));
        click(text("b_replay"));
        assertEquals(0, Main.Session().gameSession.score);
        // Replay starts a new game with a score of 0 and a new board.
        assertNull(find(Tile.class, t -> t.val == 17));
    }

    static String record(long id, String name, int score) throws Exception {
        try (InputStream in = new URL(ldbHost + "record_v2?userId=" + id + "&name=" + name + "&score=" + score).openStream()) {
            // The \A delimiter makes the whole response body a single token.
            return new Scanner(in).useDelimiter("\\A").next();
        }
    }

    @Test
    public void h_job06_leaderboard() throws Exception {
        // A record from another id, with a higher score, puts Al's row first and Bob's second.
        record(1, "Al", 99);
        profile().name = "Bob";
        profile().bestScore = 42;
        click(image("setting_btn"));
        click(image("rank_icon"));
        until(() -> find(LDBScoreEntry.class, e -> true) != null);
        Array<LDBScoreEntry> rows = new Array<>();
        for (Actor a : ((com.badlogic.gdx.scenes.scene2d.Group) find(LDBScoreEntry.class, e -> true).getParent()).getChildren()) rows.add((LDBScoreEntry) a);
        assertEquals(2, rows.size);
        assertNotNull(find(Label.class, l -> l.getParent() == rows.get(0) && l.getText().toString().equals("Al")));
        assertNotNull(find(Label.class, l -> l.getParent() == rows.get(1) && l.getText().toString().equals("Bob")));
        // Only the player's row has its background tinted with the highlight colour.
        assertNotNull(find(Image.class, i -> i.getParent() == rows.get(1) && i.getColor().equals(Color.valueOf("F2BD00"))));
        // A later reply lists Bob's record under the profile's id with score 42, so the game sent
        // the best score under that id.
        assertTrue(record(2, "Cy", 1).contains("{\"id\":" + profile().id + ",\"name\":\"Bob\",\"score\":42}"));
    }

    @Test
    public void h_job06_noValidName() throws Exception {
        profile().name = "";
        // Without a name, the board does not open and nothing is recorded for id 77.
        profile().id = 77;
        click(image("setting_btn"));
        click(image("rank_icon"));
        assertFalse(LDBPanel.inst().isShow);
        assertFalse(record(3, "Di", 1).contains("\"id\":77,"));
    }

    @Test
    public void h_job06_serverError() throws Exception {
        // The socket is closed at once, so that port is free and nothing listens on it; the
        // request fails and the panel closes again.
        try (ServerSocket s = new ServerSocket(0)) {
            Const.LDB_HOST = "http://127.0.0.1:" + s.getLocalPort() + "/mnb-ldb/";
        }
        profile().name = "Bob";
        click(image("setting_btn"));
        click(image("rank_icon"));
        until(() -> !LDBPanel.inst().isShow);
        assertNull(find(LDBScoreEntry.class, e -> true));
    }

    @Test
    public void h_job06_twoRequestsAtOnce() throws Exception {
        // An atomic array lets the polling test thread see results that handlers set.
        AtomicReferenceArray<String> got = new AtomicReferenceArray<>(2);
        for (int k = 0; k < 2; k++) {
            int i = k;
            // The two requests run at the same time with ids 8 and 9, and each must get its own
            // reply.
            Main.HTTPClient().JsonGet(ldbHost, "record_v2?userId=" + (8 + i) + "&name=Ed&score=" + i, LDBPanel.ScoreResult.class, new HTTPClient.Handler<LDBPanel.ScoreResult>() {
                @Override public void onData(LDBPanel.ScoreResult r) { got.set(i, "data"); }
                @Override public void onError(int code) { got.set(i, "error " + code); }
            });
        }
        until(() -> got.get(0) != null && got.get(1) != null);
        assertEquals("data", got.get(0));
        assertEquals("data", got.get(1));
    }

    @Test
    public void i_job07_settings() throws Exception {
        click(image("setting_btn"));
        assertTrue(SettingPanel.inst().isShow);
        // The music box sits left of x 300 on the settings panel and the sound box right of it.
        CheckBox music = find(CheckBox.class, c -> c.getParent() == SettingPanel.inst() && c.getX() < 300);
        CheckBox sound = find(CheckBox.class, c -> c.getParent() == SettingPanel.inst() && c.getX() > 300);
        click(music);
        assertFalse(SoundUtil.isMusic());
        // Turning music off stops the theme.
        verify(Main.Asset().getMusic("19_musicTheme"), atLeastOnce()).stop();
        click(music);
        click(sound);
        assertFalse(SoundUtil.isSound());
        click(sound);
        assertTrue(SoundUtil.isMusic() && SoundUtil.isSound());
        click(text("b_rate"));
        // The rate button opens the store through the platform.
        verify(Main.Platform(), atLeastOnce()).OpenStore();
        click(image("tutorial_icon"));
        assertTrue(shown("TutorialPanel"));
    }

    @Test
    public void j_job08_level() throws Exception {
        profile().level = 1;
        profile().exp = 9;
        DailyMissionController.inst().getMissionCtx(1).progress = 3;
        DailyMissionController.inst().getMissionCtx(1).complete = true;
        click(text("b_daily"));
        click(text("b_claim"));
        frames(3);
        // Claiming the completed mission raises level 1 to 2 while exp reads 9.
        assertEquals(2, profile().level);
        assertEquals(9, profile().exp);
        String lv = com.common.Language.getText("h_level") + " 2";
        assertNotNull(find(Label.class, l -> l.getText().toString().equals(lv)));
        tap(20, 20);
        click(LevelIndicator.inst());
        assertTrue(onStage(LevelList.inst()));
        // The level list shows level 2 but not level 3, a level not yet reached.
        assertNotNull(image("lv.2"));
        assertNull(image("lv.3"));
        click(image("close_btn"));
        assertFalse(onStage(LevelList.inst()));
    }

    @Test
    public void k_job10_missions() throws Exception {
        // newDay() resets the missions, so claiming free coins completes mission 3 again.
        DailyMissionController.inst().newDay();
        click(text("b_free"));
        click(text("b_claim"));
        frames(3);
        tap(20, 20);
        assertTrue(DailyMissionController.inst().getMissionCtx(3).complete);
        int exp = profile().exp, level = profile().level;
        click(text("b_daily"));
        Image bar = image("da_main_prog");
        // No claimed missions yet, so the progress bar is empty.
        assertEquals(0, bar.getWidth(), 0);
        click(text("b_claim"));
        frames(3);
        assertTrue(DailyMissionController.inst().getMissionCtx(3).claimed);
        assertTrue(profile().exp != exp || profile().level != level);
        assertNull(text("b_claim"));
        assertNotNull(image("da_claimed"));
        tap(20, 20);
        click(text("b_daily"));
        // One claimed mission out of three fills a third of the bar.
        assertEquals(bar.getPrefWidth() / 3, bar.getWidth(), 0.01f);
    }

    @Test
    public void l_job11_achievements() throws Exception {
        // 40 hits on achievement 1 make its first step claimable, worth 20 coins.
        Main.Session().achievement.achieveHit.put(1, 40);
        int money = profile().money;
        click(text("b_achieve"));
        assertTrue(AchievementPanel.inst().isShow);
        click(text("b_claim"));
        frames(3);
        assertEquals(money + 20, profile().money);
        assertEquals(1, (int) Main.Session().achievement.curMileStep.get(1));
        assertNull(text("b_claim"));
    }

    @Test
    public void m_job12_inventory() throws Exception {
        // Background 2 and all 20 tiles of pack 2 are unlocked first, so both can be chosen.
        InventoryController.inst().unlockBG(2);
        for (int i = 1; i <= 20; i++) InventoryController.inst().addUnlockTile(2, i);
        click(text("b_package"));
        assertTrue(InventoryPanel.inst().isShow);
        click(image(BGData.bgMap.get(2).getTileRegionName()));
        assertEquals(2, InventoryController.inst().getDefaultBG());
        click(text("p_p_material"));
        click(find(Label.class, l -> l.getText().toString().equals(TilePackData.tilePackMap.get(2).name)));
        assertEquals(2, InventoryController.inst().getChosenPack());
        Tile t = (Tile) MainGrid.inst().getChildren().first();
        // After choosing pack 2, grid tiles draw their value's "_p2" region.
        assertSame(Main.Asset().getTG(t.val + "_p2"), t.tg);
    }

    @Test
    public void n_job13_shop() throws Exception {
        // 50 coins buy exactly one tile; the second buy falls through to the video offer.
        profile().money = 50;
        int unlocked = InventoryController.inst().getCurrentUnlockTilePack().value.size;
        click(image("shop_icon"));
        assertTrue(ShopPanel.inst().isShow);
        click(image("buy_btn"));
        assertEquals(0, profile().money);
        assertEquals(unlocked + 1, InventoryController.inst().getCurrentUnlockTilePack().value.size);
        click(image("buy_btn"));
        assertTrue(RewardAdsPanel.inst().isShow);
        assertEquals(unlocked + 1, InventoryController.inst().getCurrentUnlockTilePack().value.size);
    }

    static String wealth() {
        // Any change to the profile or the inventory changes this string.
        return new Json().toJson(profile()) + new Json().toJson(inventory());
    }

    @Test
    public void o_job14_wheel() throws Exception {
        // Grants a spin so the wheel will roll.
        DailyGiftController.inst().setSpin(true);
        click(text("b_spin"));
        assertTrue(WheelPanel.inst().isShow);
        String before = wealth();
        // A downward drag on the wheel's left part starts a roll through its drag listener.
        drag(Wheel.inst(), Wheel.inst().getWidth() * 0.2f, Wheel.inst().getHeight() / 2, 0, -60);
        until(() -> RewardSpinPanel.inst().isShow);
        // The granted spin is used up.
        assertFalse(DailyGiftController.inst().getHaveSpin());
        // a second tap on claim before the panel has faded grants nothing more
        Vector2 claim = screen(text("b_claim"), 5, 5);
        stage().touchDown((int) claim.x, (int) claim.y, 0, 0);
        stage().touchUp((int) claim.x, (int) claim.y, 0, 0);
        String once = wealth();
        frame();
        stage().touchDown((int) claim.x, (int) claim.y, 0, 0);
        stage().touchUp((int) claim.x, (int) claim.y, 0, 0);
        assertEquals(once, wealth());
        frames(3);
        assertNotEquals(before, wealth());
        // The video button gives another spin, which lands on the reward panel again.
        click(text("p_w_adsBtn"));
        until(() -> RewardSpinPanel.inst().isShow);
    }

    @Test
    public void p_job15_starChest() throws Exception {
        profile().star = 5;
        String before = wealth();
        click(image("star_chest"));
        assertTrue(StarChestPanel.inst().isShow);
        click(text("b_claim"));
        frames(3);
        assertEquals(0, profile().star);
        // The stars are put back before comparing, so the difference comes from the reward itself.
        profile().star = 5;
        assertNotEquals(before, wealth());
    }

    @Test
    public void q_job16_freeCoins() throws Exception {
        int money = profile().money;
        click(text("b_free"));
        assertTrue(AdsSuccessPanel.inst().isShow);
        click(text("b_claim"));
        frames(3);
        // Free coins pay 100.
        assertEquals(money + 100, profile().money);
    }

    @Test
    public void q_job16_noVideo() throws Exception {
        // This property makes no video available, so the fail panel shows; home() clears it.
        System.setProperty("novideo", "true");
        int money = profile().money;
        click(text("b_free"));
        assertTrue(AdsFailPanel.inst().isShow);
        assertFalse(AdsSuccessPanel.inst().isShow);
        assertEquals(money, profile().money);
    }

    @Test
    public void r_job17_share() throws Exception {
        // Sharing writes a screenshot-*.png file into the working directory; the files are counted
        // before and after, then deleted.
        File[] before = new File(".").listFiles((d, n) -> n.startsWith("screenshot-"));
        click(text("b_share"));
        File[] after = new File(".").listFiles((d, n) -> n.startsWith("screenshot-") && n.endsWith(".png"));
        for (File f : after) assertTrue(f.delete());
        assertEquals(before.length + 1, after.length);
    }

    static Session saved() {
        // The saved session is the JSON stored under key "halo" in the "def" preferences.
        return new Json().fromJson(Session.class, Gdx.app.getPreferences("def").getString("halo"));
    }

    @Test
    public void s_job18_saving() throws Exception {
        profile().money = 1234;
        // Just over 5 s of frames, so the timed save has run.
        frames(5.1f);
        assertEquals(1234, saved().profile.money);
        profile().bestToday = 999;
        // Last online is set a day back, so the restart below loads the save as a new day.
        profile().lastOnline = System.currentTimeMillis() - 86400000L;
        DailyGiftController.inst().setSpin(false);
        // a saved week without its seven rows is rebuilt
        Main.Session().dailyGift.data.clear();
        // Pausing saves at once, without waiting for the timer.
        game.pause();
        assertEquals(999, saved().profile.bestToday);
        input.justPressed = Input.Keys.NUM_1;
        frame();
        input.justPressed = -1;
        until(() -> game.getScreen() != null);
        // The restart rebuilds the cleared week with seven rows.
        assertEquals(7, Main.Session().dailyGift.data.size);
        assertEquals(1234, profile().money);
        // Coins carry over, while daily values start over: best today is 200, the spin is back,
        // the gift is not taken and mission progress is 0.
        assertEquals(200, profile().bestToday);
        assertTrue(DailyGiftController.inst().getHaveSpin());
        assertFalse(DailyGiftController.inst().getIsReceiveGift());
        assertEquals(0, DailyMissionController.inst().getMissionCtx(3).progress);
    }

    @Test
    public void t_job19_keyOneRestarts() throws Exception {
        Session session = Main.Session();
        Object screen = game.getScreen();
        // Key 1, pressed for one frame, restarts the game.
        input.justPressed = Input.Keys.NUM_1;
        frame();
        input.justPressed = -1;
        // The restart creates a new Session object.
        assertNotSame(session, Main.Session());
        // the disposed screen is no longer rendered while the assets load again
        assertNull(game.getScreen());
        until(() -> game.getScreen() != null);
        assertNotSame(screen, game.getScreen());
        assertEquals(0, Main.curScreenId());
        // After the restart the welcome screen works again: tapping Play leads to the game screen.
        assertTrue(onStage(RootContainer.inst()));
        tap(20, 20);
        click(text("b_playMain"));
        until(() -> Main.curScreenId() == 1);
    }
}
