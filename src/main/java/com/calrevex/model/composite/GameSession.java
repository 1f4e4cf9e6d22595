/*
 * Holds the state of a single game: score, excitement values, a star milestone, one-time result
 * and gift-box flags, and a board snapshot. ofDefault and reset both clear the score, excitement
 * counters and flags. Both also allocate a new empty board sized Const.COL by Const.ROW.
 */
package com.calrevex.model.composite;

import com.calrevex.Const;

public class GameSession {
    public int score;
    public int starMileStone;
    public int excitingDegree;
    public int maxExcitingDegree;
    public int excitingPercent;
    public boolean beatTodayScore;
    public boolean beatBestScore;
    public boolean openGiftBox1;
    public boolean openGiftBox2;
    public boolean openGiftBox3;
    public boolean gainStar;
    public boolean finishGame;
    public boolean hasData;
    public int[][] lastBoard;

    public static GameSession ofDefault() {
        GameSession session = new GameSession();
        session.score = 0;
        session.excitingDegree = 0;
        session.maxExcitingDegree = 0;
        session.beatTodayScore = false;
        session.beatBestScore = false;
        session.openGiftBox1 = false;
        session.openGiftBox2 = false;
        session.openGiftBox3 = false;
        session.finishGame = false;
        session.gainStar = false;
        session.hasData = false;
        // The first index is the column, so lastBoard[c][r] addresses column c, row r.
        session.lastBoard = new int[Const.COL][Const.ROW];
        return session;
    }

    public void reset() {
        score = 0;
        excitingDegree = 0;
        maxExcitingDegree = 0;
        beatTodayScore = false;
        beatBestScore = false;
        openGiftBox1 = false;
        openGiftBox2 = false;
        openGiftBox3 = false;
        gainStar = false;
        finishGame = false;
        hasData = false;
        // ofDefault leaves starMileStone at Java's default 0 while reset sets 200, so a fresh
        // instance and a reset one differ here; excitingPercent is 0 in both.
        starMileStone = 200;
        excitingPercent = 0;
        lastBoard = new int[Const.COL][Const.ROW];
    }
}
