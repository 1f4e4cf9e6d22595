/*
 * Holds a static table of three daily missions keyed by id, each with a milestone count, a reward
 * list and an English description fetched through Language.getText when the class loads.
 */
package com.drarolix;

import com.common.Language;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MissionData {

    public static class DailyMissionDto{
        public int id, milestone;
        public HashMap<String, String> desc;
        public List<Integer> reward;

        /**
         * Falls back to "en" when the given language is missing; desc stays null until setDesc
         * runs, and since setDesc is private only this class can call it.
         */
        public String getDesc(String lang){
            String rs = desc.get(lang);
            if (rs==null)
                return desc.get("en");
            return rs;
        }

        private void setDesc(HashMap<String, String> desc){
            this.desc = desc;
        }

        public static DailyMissionDto of(int id, int milestone, List<Integer> reward){
            DailyMissionDto dto = new DailyMissionDto();
            dto.id = id;
            dto.milestone = milestone;
            dto.reward = reward;
            return dto;
        }
    }

    public static HashMap<Integer, DailyMissionDto> missionDtoMap = new HashMap<>();

    static {
        // Milestones are 3, 6 and 1 for missions 1 to 3; each gets its own list of the same reward
        // values from Arrays.asList, which is fixed-size, so add or remove on it throws.
        DailyMissionDto tmp = DailyMissionDto.of(1, 3, Arrays.asList(1, 2, 10));
        HashMap<String, String> description = new HashMap<>();

        description.put("en", Language.getText("p_dm_desc1"));
        tmp.setDesc(description);
        missionDtoMap.put(1, tmp);

        tmp = DailyMissionDto.of(2, 6, Arrays.asList(1, 2, 10));
        description = new HashMap<>();
        description.put("en", Language.getText("p_dm_desc2"));
        tmp.setDesc(description);
        missionDtoMap.put(2, tmp);

        tmp = DailyMissionDto.of(3, 1, Arrays.asList(1, 2, 10));
        description = new HashMap<>();
        description.put("en", Language.getText("p_dm_desc3"));
        tmp.setDesc(description);
        missionDtoMap.put(3, tmp);
    }
}
