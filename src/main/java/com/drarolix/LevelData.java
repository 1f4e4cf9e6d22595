/*
 * Holds a static table of twenty levels keyed by level number, each with an exp value rising from
 * 10 at level 1 to 1000 at level 20, and builds texture region names from the level number.
 */
package com.drarolix;

import java.util.HashMap;

public class LevelData {

    public static class LevelDto{
        public int level, exp;

        private LevelDto() {}

        public static LevelDto of(int level, int exp){
            LevelDto dto = new LevelDto();
            dto.level = level;
            dto.exp = exp;
            return dto;
        }

        /**
         * Level 3 gives "lv.3"; getSmRegionName appends ".sm", giving "lv.3.sm".
         */
        public String getRegionName(){
            return "lv." + level;
        }

        public String getSmRegionName(){
            return "lv." + level + ".sm";
        }
    }

    /**
     * No entry exists for level 0 or above 20, so a lookup outside 1 to 20 returns null.
     */
    public static HashMap<Integer, LevelDto> lvMap = new HashMap<>();

    static {
        lvMap.put(1, LevelDto.of(1, 10));
        lvMap.put(2, LevelDto.of(2, 20));
        lvMap.put(3, LevelDto.of(3, 40));
        lvMap.put(4, LevelDto.of(4, 60));
        lvMap.put(5, LevelDto.of(5, 80));
        lvMap.put(6, LevelDto.of(6, 120));
        lvMap.put(7, LevelDto.of(7, 160));
        lvMap.put(8, LevelDto.of(8, 200));
        lvMap.put(9, LevelDto.of(9, 240));
        lvMap.put(10, LevelDto.of(10, 300));
        lvMap.put(11, LevelDto.of(11, 360));
        lvMap.put(12, LevelDto.of(12, 420));
        lvMap.put(13, LevelDto.of(13, 480));
        lvMap.put(14, LevelDto.of(14, 540));
        lvMap.put(15, LevelDto.of(15, 600));
        lvMap.put(16, LevelDto.of(16, 680));
        lvMap.put(17, LevelDto.of(17, 760));
        lvMap.put(18, LevelDto.of(18, 820));
        lvMap.put(19, LevelDto.of(19, 900));
        lvMap.put(20, LevelDto.of(20, 1000));
    }
}
