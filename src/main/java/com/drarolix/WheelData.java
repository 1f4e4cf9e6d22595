/*
 * A static table of the lucky wheel's segments, held in WheelDto.wheelMap and filled in WheelDto's
 * static block, the first time WheelDto is used. The key repeats the dto's id, and region names
 * the atlas image for the segment's icon.
 */
package com.drarolix;

import java.util.HashMap;

/**
 * The lucky wheel's eight segments keyed by id. The wheel lays them out clockwise in the map's
 * order, which for these small Integer keys is 0 to 7. percent is the segment's weight in the
 * random pick; the weights add up to 100.
 */
public class WheelData {
    public static class WheelDto {
        /**
         * quantity is how much the segment gives, percent its weight in the pick, and region its
         * icon.
         */
        public int id, quantity, percent;
        public String region;

        /**
         * Instances are made only through of().
         */
        private WheelDto() {
        }

        public static WheelDto of(int id, int quantity, int percent, String region){
            WheelDto dto = new WheelDto();
            dto.id = id;
            dto.quantity = quantity;
            dto.percent = percent;
            dto.region = region;
            return dto;
        }

        /**
         * Static initialisers run in text order, so the map exists before the block below fills
         * it.
         */
        public static HashMap<Integer, WheelDto> wheelMap = new HashMap<>();

        static {
            // Arguments are id, quantity, percent, region. Ids 0 and 2 give coins, 4 and 6 exp,
            // 1 firework, 3 laser, 5 grenade, and 7 a tile of the current pack (its quantity is
            // only shown; the tile itself comes from InventoryController.rewardSpin).
            wheelMap.put(0, WheelDto.of(0, 50, 25, "coin"));
            wheelMap.put(1, WheelDto.of(1, 2, 12, "firework"));
            wheelMap.put(2, WheelDto.of(2, 100, 10, "coin"));
            wheelMap.put(3, WheelDto.of(3, 1, 10, "laser"));
            wheelMap.put(4, WheelDto.of(4, 10, 20, "da_exp_lg"));
            wheelMap.put(5, WheelDto.of(5, 1, 10, "grenade"));
            wheelMap.put(6, WheelDto.of(6, 30, 8, "da_exp_lg"));
            wheelMap.put(7, WheelDto.of(7, 1, 5, "icon_p1"));
        }
    }
}
