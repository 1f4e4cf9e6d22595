/*
 * Drives the shared PlayController against a new session from UnitEnv. It checks merge scoring and
 * excitement, the best and star marks set at round end, gift boxes and their reward draw, and
 * combo and collect achievements. Each test starts at profile level 2 and with a new game.
 */
package com.calrevex.controller;

import com.badlogic.gdx.math.MathUtils;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Achievement;
import com.calrevex.model.composite.Inventory;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayControllerTest {
    private Session s;
    /**
     * A singleton shared by every test. UnitEnv.fresh re-inits it with each new session, so it is
     * never rebuilt per test.
     */
    private final PlayController pc = PlayController.inst();

    @Before
    public void setUp() throws Exception {
        s = UnitEnv.fresh();
        // The level is set before newGame, and the excitement percentage checked below is read at
        // this level.
        s.profile.level = 2;
        pc.newGame();
    }

    @Test
    public void mergeRaisesTheTileAndAddsTheNewValueToScoreAndExcitement() {
        // merge takes the tile's value before the merge and returns the raised value, so 14 gives
        // 15. The new value is added to both score and excitement.
        assertEquals(15, pc.merge(14));
        assertEquals(15, s.gameSession.score);
        assertEquals(15, s.gameSession.excitingDegree);
        // level 2: the bar holds (2 + 4) * 100, so 15 is 2 %
        assertEquals(2, pc.getExcitingPercent());
    }

    @Test
    public void bestAndStarMarksRiseOncePerGameAndLatchAtRoundEnd() {
        // Each mark sits below what this round reaches. Merges of 5 and 9 give 6 and 10, so a
        // score of 16 beats bestToday 5, bestScore 15 and the star milestone 15.
        s.profile.bestToday = 5;
        s.profile.bestScore = 15;
        s.gameSession.starMileStone = 15;
        pc.merge(5);
        pc.merge(9);
        // finishRound returns the flags for the marks beaten, and as checked next it copies the
        // score into bestToday and bestScore.
        RoundData rd = pc.finishRound();
        assertTrue(rd.haveBestToday && rd.haveBestScore && rd.haveStar);
        assertEquals(16, s.profile.bestToday);
        assertEquals(16, s.profile.bestScore);
        assertTrue(pc.completeChallenge());

        // In the same game, merging 10 makes 11, for a score of 27. That beats bestScore 16, yet
        // no flag is set again, because each mark is flagged only once per game.
        pc.merge(10);
        rd = pc.finishRound();
        assertFalse(rd.haveBestToday || rd.haveBestScore || rd.haveStar);
        assertEquals(27, s.profile.bestScore);
    }

    @Test
    public void giftBoxesOpenOnceEachAtAThirdTwoThirdsAndFullWithTenCoins() {
        // There is no gift below a third of the bar. At 33 % box 0 opens once. At 100 % boxes 1
        // and 2 open on successive calls, one per call, and then -1 comes back.
        assertEquals(-1, pc.haveGift());
        s.gameSession.excitingPercent = 33;
        assertEquals(0, pc.haveGift());
        assertEquals(-1, pc.haveGift());
        s.gameSession.excitingPercent = 100;
        assertEquals(1, pc.haveGift());
        assertEquals(2, pc.haveGift());
        assertEquals(-1, pc.haveGift());
        // Three boxes at ten coins each make 30, counted from a fresh session's money of 0.
        assertEquals(30, s.profile.money);
    }

    @Test
    public void giftBoxRewardFollowsTheDropPercentages() {
        // A fixed seed makes the 10000 draws repeat, so the tolerance of 150 cannot fail by
        // chance.
        MathUtils.random.setSeed(7);
        int[] n = new int[4];
        for (int i = 0; i < 10000; i++) {
            List<Integer> r = pc.randomReward();
            // A reward whose first entry is 1 (the profile format) counts in n[0]. Any other
            // reward counts under the item id in its second entry, so item ids must be below 4.
            n[r.get(0) == 1 ? 0 : r.get(1)]++;
        }
        // The expected shares are 40 % profile rewards, 20 % grenade, 25 % firework and 15 %
        // laser.
        assertEquals(4000, n[0], 150);
        assertEquals(2000, n[Inventory.GRENADE_ITEM], 150);
        assertEquals(2500, n[Inventory.FIREWORK_ITEM], 150);
        assertEquals(1500, n[Inventory.LASER_ITEM], 150);
    }

    @Test
    public void combosOfThreeFourAndFiveOrMoreCountForTheirAchievements() {
        // Combos 1 and 2 count for nothing. A 3 counts for NICE, each 4 for AMAZING, and 5 and 7
        // for BRAVO, which gives 1, 2 and 2.
        for (int combo : new int[]{1, 2, 3, 4, 4, 5, 7}) pc.recordComboAchievement(combo);
        assertEquals(1, (int) s.achievement.achieveHit.get(Achievement.NICE_ACHIEVEMENT));
        assertEquals(2, (int) s.achievement.achieveHit.get(Achievement.AMAZING_ACHIEVEMENT));
        assertEquals(2, (int) s.achievement.achieveHit.get(Achievement.BRAVO_ACHIEVEMENT));
    }

    @Test
    public void mergingFifteensCountsForTheCollectAchievement() {
        // Of the merges of 14 and 15, exactly one counts toward COLLECT.
        pc.merge(14);
        pc.merge(15);
        assertEquals(1, (int) s.achievement.achieveHit.get(Achievement.COLLECT_ACHIEVEMENT));
    }
}
