/*
 * Holds a static table of twenty background entries, ids 1 to 20, all named "spring", enabled,
 * with the prefix "bg". Each entry derives its texture region names by joining the prefix and the
 * id.
 */
package com.drarolix;

import java.util.HashMap;

public class BGData {
    public static class BGDto{
        public int id;
        public String name;
        public boolean disable;
        public String texturePrefix;

        /**
         * Private, so entries can only be made through of.
         */
        private BGDto() {
        }

        public static BGDto of(int id, String name, boolean disable, String texturePrefix){
            BGDto dto = new BGDto();
            dto.id = id;
            dto.name = name;
            dto.disable = disable;
            dto.texturePrefix = texturePrefix;
            return dto;
        }

        /**
         * Prefix followed by id, so id 7 gives "bg7".
         */
        public String getRegionName(){
            return texturePrefix+id;
        }

        /**
         * Same as getRegionName with "_tile" appended: id 7 gives "bg7_tile".
         */
        public String getTileRegionName(){
            return texturePrefix + id + "_tile";
        }
    }

    /**
     * Keyed by the same int as each entry's id; public and mutable, so other code can add or
     * replace entries after load.
     */
    public static HashMap<Integer, BGDto> bgMap = new HashMap<>();

    static {
        bgMap.put(1, BGDto.of(1, "spring", false, "bg"));
        bgMap.put(2, BGDto.of(2, "spring", false, "bg"));
        bgMap.put(3, BGDto.of(3, "spring", false, "bg"));
        bgMap.put(4, BGDto.of(4, "spring", false, "bg"));
        bgMap.put(5, BGDto.of(5, "spring", false, "bg"));
        bgMap.put(6, BGDto.of(6, "spring", false, "bg"));
        bgMap.put(7, BGDto.of(7, "spring", false, "bg"));
        bgMap.put(8, BGDto.of(8, "spring", false, "bg"));
        bgMap.put(9, BGDto.of(9, "spring", false, "bg"));
        bgMap.put(10, BGDto.of(10, "spring", false, "bg"));
        bgMap.put(11, BGDto.of(11, "spring", false, "bg"));
        bgMap.put(12, BGDto.of(12, "spring", false, "bg"));
        bgMap.put(13, BGDto.of(13, "spring", false, "bg"));
        bgMap.put(14, BGDto.of(14, "spring", false, "bg"));
        bgMap.put(15, BGDto.of(15, "spring", false, "bg"));
        bgMap.put(16, BGDto.of(16, "spring", false, "bg"));
        bgMap.put(17, BGDto.of(17, "spring", false, "bg"));
        bgMap.put(18, BGDto.of(18, "spring", false, "bg"));
        bgMap.put(19, BGDto.of(19, "spring", false, "bg"));
        bgMap.put(20, BGDto.of(20, "spring", false, "bg"));
    }
}
