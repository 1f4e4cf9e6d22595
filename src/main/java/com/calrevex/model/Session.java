/*
 * Holds a player's whole state as one object: profile, achievements, inventory, missions, daily
 * gifts and the current game session. ofDefault builds every part fresh. reBalance repairs an
 * instance, typically after loading, by replacing null parts with defaults and then having each
 * part repair itself. The game session is rebuilt every time rather than repaired.
 */
package com.calrevex.model;

import com.calrevex.model.composite.Achievement;
import com.calrevex.model.composite.DailyGift;
import com.calrevex.model.composite.GameSession;
import com.calrevex.model.composite.Inventory;
import com.calrevex.model.composite.Mission;
import com.calrevex.model.composite.Profile;
import com.calrevex.model.protocols.Model;

public class Session implements Model<Session> {
    public Profile profile;
    public Achievement achievement;
    public Inventory inventory;
    /**
     * Marked transient, so serializers that honour the modifier do not save it; after loading it
     * is null until reBalance sets it.
     */
    public transient GameSession gameSession;
    public Mission mission;
    public DailyGift dailyGift;

    public static Session ofDefault() {
        Session session = new Session();
        session.profile = Profile.ofDefault();
        session.achievement = Achievement.ofDefault();
        session.inventory = Inventory.ofDefault();
        session.gameSession = GameSession.ofDefault();
        session.mission = Mission.ofDefault();
        session.dailyGift = DailyGift.ofDefault();
        return session;
    }

    @Override
    public void reBalance() {
        if (profile == null) {
            profile = Profile.ofDefault();
        }
        if (achievement == null) {
            achievement = Achievement.ofDefault();
        }
        if (inventory == null) {
            inventory = Inventory.ofDefault();
        }
        if (mission == null) {
            mission = Mission.ofDefault();
        }
        if (dailyGift == null) {
            dailyGift = DailyGift.ofDefault();
        }
        // The null checks above must run first so none of these five calls can hit a null part.
        profile.reBalance();
        achievement.reBalance();
        inventory.reBalance();
        mission.reBalance();
        dailyGift.reBalance();
        // Always replaced rather than repaired, so any game state it held is discarded on each
        // rebalance.
        gameSession = GameSession.ofDefault();
    }
}
