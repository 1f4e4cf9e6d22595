/*
 * Runs one game round's scoring: each merge adds to the score and an excitement gauge, updates the
 * profile's best-today and best scores, and sets RoundData flags for first-time events. newGame
 * resets the session and sizes the gauge and the star threshold from the player level. finishRound
 * then copies the flags into the game session, so the same event is not flagged again in later
 * rounds. The gauge also gates three gift boxes, and combos and merges feed achievement counters.
 */
package com.calrevex.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntMap;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Achievement;
import com.calrevex.model.composite.GameSession;
import com.calrevex.model.composite.Profile;
import com.drarolix.BoardConfig;

import java.util.Arrays;
import java.util.List;

public class PlayController {
    private static PlayController inst = new PlayController();

    private GameSession gameSession;
    private Profile prof;
    private RoundData roundData = new RoundData();

    /**
     * Drop table keyed by percentage chance, each value a three-int reward list. Equal percentages
     * map to one key, so a later put replaces the earlier list.
     */
    private static IntMap<List<Integer>> props;
    static {
        List<Integer> coin = Arrays.asList(1,1, 5);
        List<Integer> grenade = Arrays.asList(100,1,1);
        List<Integer> firework = Arrays.asList(100,2,1);
        List<Integer> laser = Arrays.asList(100,3,1);

        props = new IntMap<>();
        props.put(BoardConfig.percentDropCoin(), coin);
        props.put(BoardConfig.percentDropFirework(), firework);
        props.put(BoardConfig.percentDropGrenade(), grenade);
        props.put(BoardConfig.percentDropLaser(), laser);
    }

    public static PlayController inst() {
        return inst;
    }

    private PlayController() {

    }

    public void init(Session s) {
        this.prof = s.profile;
        this.gameSession = s.gameSession;
    }

    /**
     * The new value is oldNum + 1, and it is added to both the score and the gauge. A merge from
     * 15 also counts toward the collect achievement. Each RoundData flag is set only when the
     * event has not already been recorded in gameSession.
     */
    public int merge(int oldNum) {
        if(oldNum == 15) {
            AchievementController.inst().addAchievementRecord(Achievement.COLLECT_ACHIEVEMENT);
        }
        int newNum = oldNum + 1;
        gameSession.score += newNum;
        gameSession.excitingDegree += newNum;
        if(gameSession.score > prof.bestToday) {
            prof.bestToday = gameSession.score;
            roundData.haveBestToday = !gameSession.beatTodayScore;
        }
        if(gameSession.score >= gameSession.starMileStone) {
            roundData.haveStar = !gameSession.gainStar;
        }
        if(gameSession.score > prof.bestScore) {
            prof.bestScore = gameSession.score;
            roundData.haveBestScore = !gameSession.beatBestScore;
        }
        // Merging at level 1 gives a gauge max of 500, so a degree of 250 makes 50 percent. The
        // result is not capped and can pass 100.
        gameSession.excitingPercent = (int)(gameSession.excitingDegree * 100f / gameSession.maxExcitingDegree);
        return newNum;
    }

    public void newGame() {
        this.gameSession.reset();
        roundData.reset();
        gameSession.maxExcitingDegree = (prof.level + 4) * 100;
        // The star threshold grows by 0.1 per level and is truncated. A base of 200 at level 12
        // gives 201.2, which becomes 201.
        gameSession.starMileStone = (int)(BoardConfig.starMileStone() + 0.1 * prof.level);
    }

    /**
     * Returns the shared RoundData instance itself, which newGame clears.
     */
    public RoundData finishRound() {
        if(roundData.haveBestToday) gameSession.beatTodayScore = true;
        if(roundData.haveBestScore) gameSession.beatBestScore = true;
        if(roundData.haveStar) gameSession.gainStar = true;
        return roundData;
    }

    public int getExcitingPercent() {
        return gameSession.excitingPercent;
    }

    /**
     * Opens at most one box per call, checking the thresholds 33, 66 and 100 in order. Each box
     * grants the same reward list. A jump from 0 to 100 percent needs three calls, which return 0,
     * 1 and 2.
     */
    public int haveGift() {
        if(!gameSession.openGiftBox1 && gameSession.excitingPercent >= 33) {
            gameSession.openGiftBox1 = true;
            FormatManager.inst().handleEffect(Arrays.asList(1,1,10));
            return 0;
        }
        if(!gameSession.openGiftBox2 && gameSession.excitingPercent >= 66) {
            gameSession.openGiftBox2 = true;
            FormatManager.inst().handleEffect(Arrays.asList(1,1,10));
            return 1;
        }
        if(!gameSession.openGiftBox3 && gameSession.excitingPercent >= 100) {
            gameSession.openGiftBox3 = true;
            FormatManager.inst().handleEffect(Arrays.asList(1,1,10));
            return 2;
        }
        return -1;
    }

    /**
     * Combos of 2 or less record nothing, 3 and 4 each have their own achievement, and 5 or more
     * record the bravo achievement.
     */
    public void recordComboAchievement(int comboNum) {
        if (comboNum <= 2) {
            return;
        }
        switch (comboNum) {
            case 3:
                AchievementController.inst().addAchievementRecord(Achievement.NICE_ACHIEVEMENT);
                break;
            case 4:
                AchievementController.inst().addAchievementRecord(Achievement.AMAZING_ACHIEVEMENT);
                break;
            default:
                AchievementController.inst().addAchievementRecord(Achievement.BRAVO_ACHIEVEMENT);
                break;
        }
    }

    public boolean completeChallenge() {
        return gameSession.gainStar;
    }

    public GameSession getGameSession() {
        return gameSession;
    }

    /**
     * Draws 1 to 100 and adds up the percentage keys in the map's iteration order, returning the
     * entry whose running total first reaches the draw. With keys 50, 20, 20 and 10, a draw of 63
     * lands on the second key visited. If the totals stay below the draw, the coin reward is
     * returned.
     */
    public List<Integer> randomReward() {
        int random = MathUtils.random(1, 100);
        int propSum = 0;
        for(IntMap.Entry<List<Integer>> e: props.entries()) {
            propSum += e.key;
            if (propSum >= random) {
                return props.get(e.key);
            }
        }

        return props.get(BoardConfig.percentDropCoin());
    }

}
