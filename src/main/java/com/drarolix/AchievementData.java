/*
 * Builds a static table of five achievements when the class loads, keyed by id, each pairing an
 * item key with a milestone, a milestoneStep and a money reward. Descriptions are fetched through
 * Language.getText inside the static block, so Language must be able to answer when this class is
 * first touched. Entries 1 to 3 share one description map object, so a change to it shows in all
 * three.
 */
package com.drarolix;

import com.common.Language;

import java.util.HashMap;

public class AchievementData {
    public static class AchievementDto{
        public int id;
        public String itemKey;
        public int milestone, moneyReward, milestoneStep;
        public HashMap<String, String> desc;

        public static AchievementDto of(int id, String itemKey, int milestone, int moneyReward, int milestoneStep){
            AchievementDto dto = new AchievementDto();
            dto.id = id;
            dto.itemKey = itemKey;
            dto.milestone = milestone;
            dto.moneyReward = moneyReward;
            dto.milestoneStep = milestoneStep;
            return dto;
        }

        /**
         * Falls back to the "en" text when the requested language has no entry; throws
         * NullPointerException if setDesc was never called, since desc starts null.
         */
        public String getDesc(String lang){
            String rs = desc.get(lang);
            if (rs==null)
                return desc.get("en");
            return rs;
        }

        public void setDesc(HashMap<String, String> desc) {
            this.desc = desc;
        }
    }

    public static HashMap<Integer, AchievementDto> achieveMap = new HashMap<>();

    static {
        HashMap<String, String> description;
        achieveMap.put(1, AchievementDto.of(1, "sm_nice", 40, 20, 40));
        achieveMap.put(2, AchievementDto.of(2, "sm_amazing", 30, 40, 20));
        achieveMap.put(3, AchievementDto.of(3, "sm_bravo", 20, 60, 10));
        achieveMap.put(4, AchievementDto.of(4, "sm_tile", 20, 60, 10));
        achieveMap.put(5, AchievementDto.of(5, "sm_item", 5, 60, 5));
        // A new map is made for each group; putting into the old one would overwrite the text
        // shared by entries 1 to 3.
        description = new HashMap<>();
        description.put("en", Language.getText("p_a_jsonGet"));
        achieveMap.get(1).setDesc(description);
        achieveMap.get(2).setDesc(description);
        achieveMap.get(3).setDesc(description);
        description = new HashMap<>();
        description.put("en", Language.getText("p_a_merge"));
        achieveMap.get(4).setDesc(description);
        description = new HashMap<>();
        description.put("en", Language.getText("p_a_use"));
        achieveMap.get(5).setDesc(description);
    }
}
