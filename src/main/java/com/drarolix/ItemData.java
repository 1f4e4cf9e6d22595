/*
 * Holds a static table of three items keyed by id, each starting with a count of 1; grenade and
 * laser cost 200, firework 100.
 */
package com.drarolix;

import java.util.HashMap;

public class ItemData {

    public static class ItemDto {
        public int id, price, initialCnt;
        public String tgKey;

        /**
         * Takes initialCnt before price, the reverse of the field order.
         */
        public static ItemDto of(int id, int initialCnt,int price, String tgKey){
            ItemDto dto = new ItemDto();
            dto.id = id;
            dto.price = price;
            dto.tgKey = tgKey;
            dto.initialCnt = initialCnt;
            return dto;
        }
    }

    public static HashMap<Integer, ItemDto> itemMap = new HashMap<>();

    static {
        itemMap.put(1, ItemDto.of(1, 1, 200, "grenade"));
        itemMap.put(2, ItemDto.of(2, 1, 100, "firework"));
        itemMap.put(3, ItemDto.of(3, 1, 200, "laser"));
    }
}
