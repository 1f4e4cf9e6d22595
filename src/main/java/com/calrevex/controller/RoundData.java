/*
 * Per-round event flags; reset clears all four, and PlayController uses haveBestScore, haveStar
 * and haveBestToday.
 */
package com.calrevex.controller;

public class RoundData {
    public boolean haveReward;
    public boolean haveBestScore;
    public boolean haveStar;
    public boolean haveBestToday;

    public void reset() {
        haveReward = false;
        haveBestScore = haveStar = haveBestToday = false;
    }
}
