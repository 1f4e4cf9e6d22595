/*
 * Drives daily missions stored in the session's Mission map, keyed by mission id and checked
 * against the static mission table. On a new day, found by comparing the given last-online time
 * with now, the map is cleared and Mission.reBalance is called. Progress, completion and claiming
 * then act on the MissionCtx objects in that map.
 */
package com.calrevex.controller;

import com.common.Util;
import com.calrevex.model.Session;
import com.calrevex.model.composite.Mission;
import com.drarolix.MissionData;

public class DailyMissionController {
    private static DailyMissionController inst = new DailyMissionController();
    private Mission dm;

    private DailyMissionController() {

    }

    public static DailyMissionController inst() {
        return inst;
    }

    public void init(Session s, long lastOnline) {
        dm = s.mission;
        if(Util.dayDiff(System.currentTimeMillis(), lastOnline) > 0) {
            newDay();
        }
    }

    public void newDay() {
        dm.pMap.clear();
        dm.reBalance();
    }

    /**
     * Counting happens only for missions that are in both the table and the session map and are
     * not yet complete. Completion needs progress to equal mileStone exactly. The context is
     * changed in place, so the put stores the same object again.
     */
    public void addRecord(int missionId) {
        MissionData.DailyMissionDto missionDto = MissionData.missionDtoMap.get(missionId);
        if (missionDto == null) {
            return;
        }
        Mission.MissionCtx ctx = dm.pMap.get(missionId, null);
        if (ctx == null) {
            return;
        }
        if (ctx.complete) {
            return;
        }

            ctx.progress += 1;
            if (ctx.progress == ctx.mileStone) {
                ctx.complete = true;
            }
            dm.pMap.put(missionId, ctx);

    }

    public Mission.MissionCtx getMissionCtx(int missionId) {
        MissionData.DailyMissionDto missionDto = MissionData.missionDtoMap.get(missionId);
        if (missionDto == null) {
            return null;
        }
        Mission.MissionCtx ctx = dm.pMap.get(missionId);
        if(ctx == null) {
            return null;
        }
        // mileStone on the context is refreshed from the table only here, so the value addRecord
        // compares against is whatever was last stored.
        ctx.mileStone = missionDto.milestone;
        return ctx;
    }

    public boolean claimMissionReward(int missionId) {
        MissionData.DailyMissionDto missionDto = MissionData.missionDtoMap.get(missionId);
        if (missionDto == null) {
            return false;
        }
        if(!dm.pMap.containsKey(missionId)) {
            return false;
        }
        Mission.MissionCtx ctx = dm.pMap.get(missionId);
        // Only the claimed flag is checked, so the first call for a tracked mission returns true
        // and every later call returns false.
        if(ctx.claimed){
            return false;
        }
        ctx.claimed = true;
        return true;
    }
}
