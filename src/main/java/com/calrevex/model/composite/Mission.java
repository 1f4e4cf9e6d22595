/*
 * Keeps one progress record per daily mission, keyed by the ids in MissionData.missionDtoMap. Each
 * record starts incomplete and unclaimed with progress 0, its milestone copied from the mission
 * data. reBalance creates the map if it is missing and adds a fresh record for any id that has
 * none.
 */
package com.calrevex.model.composite;

import com.badlogic.gdx.utils.IntMap;
import com.drarolix.MissionData;

public class Mission {
    public static final int CHALLENGE_3_MISSION = 1;
    public static final int CHALLENGE_6_MISSION = 2;
    public static final int REWARD_ADS_MISSION = 3;

    public IntMap<MissionCtx> pMap;

    public static Mission ofDefault() {
        Mission mission = new Mission();
        mission.pMap = new IntMap<MissionCtx>();
        for (MissionData.DailyMissionDto dto : MissionData.missionDtoMap.values()) {
            MissionCtx missionCtx = new MissionCtx();
            missionCtx.complete = false;
            missionCtx.claimed = false;
            missionCtx.mileStone = dto.milestone;
            missionCtx.progress = 0;
            mission.pMap.put(dto.id, missionCtx);
        }
        return mission;
    }

    public void reBalance() {
        if (pMap == null) {
            pMap = new IntMap<MissionCtx>();
        }
        for (MissionData.DailyMissionDto dto : MissionData.missionDtoMap.values()) {
            // Existing records keep their saved milestone even if the mission data now holds a
            // different one, and ids no longer in MissionData stay in the map.
            if (pMap.get(dto.id) == null) {
                MissionCtx missionCtx = new MissionCtx();
                missionCtx.complete = false;
                missionCtx.claimed = false;
                missionCtx.mileStone = dto.milestone;
                missionCtx.progress = 0;
                pMap.put(dto.id, missionCtx);
            }
        }
    }

    public static class MissionCtx {
        public boolean complete;
        public boolean claimed;
        public int progress;
        public int mileStone;
    }
}
