/*
 * Applies inventory rewards. A map keyed by the triple's first element picks a sub-handler. Key
 * 100 adds the amount in the third element to an item type from 1 to 3. Key 101 with 1 as the
 * second element unlocks the background whose id is the third, returning whatever unlockBG
 * reports. An unknown key, item type or unlock type yields false and changes nothing.
 */
package com.calrevex.controller.rewardFormat;

import com.calrevex.controller.InventoryController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//100: inventory
//100, loại item [1-3], số lượng
//101: unlockables
//101, 1, id background
public class InventoryFormatHandler implements FormatHandler {
    private static final int LINEAR_INCREASE = 100;
    private static final int UNLOCK = 101;
    private Map<Integer, FormatHandler> subHandlers;

    public InventoryFormatHandler() {
        subHandlers = new HashMap<>();
        subHandlers.put(LINEAR_INCREASE, conditions -> {
            int itemType = conditions.get(PARAM1);
            int value = conditions.get(PARAM2);
            // Example: [100, 4, 5] fails this test and returns false before the inventory is
            // touched, while [100, 2, 5] adds 5 of type 2.
            if (itemType < 1 || itemType > 3) {
                return false;
            }
            InventoryController.inst().addItem(itemType, value);
            return true;
        });
        subHandlers.put(UNLOCK, conditions -> {
            int unlockType = conditions.get(PARAM1);//1 is bg
            int id = conditions.get(PARAM2);
            if (unlockType == 1) {
                return InventoryController.inst().unlockBG(id);
            } else {
                return false;
            }
        });
    }

    @Override
    public boolean handleEffect(List<Integer> conditions) {
        // Only keys 100 and 101 exist, so any other first element returns false; the list length
        // is not checked here, as FormatManager checks it before delegating.
        FormatHandler subHandler = subHandlers.get(conditions.get(PARAM0));
        if (subHandler != null) {
            return subHandler.handleEffect(conditions);
        }
        return false;
    }
}
