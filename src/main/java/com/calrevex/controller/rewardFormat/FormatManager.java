/*
 * Routes a reward triple [type, param1, param2] by its first element: 1 goes to the profile
 * handler, 100 and 101 go to the inventory handler, and any other type returns false. One shared
 * instance is built when the class loads and is reached through inst().
 */
package com.calrevex.controller.rewardFormat;

import java.util.List;

public class FormatManager implements FormatHandler {
    private static FormatManager inst = new FormatManager();

    private FormatHandler profileEffHandler;
    private FormatHandler invEffHandler;

    private FormatManager() {
        profileEffHandler = new ProfileFormatHandler();
        invEffHandler = new InventoryFormatHandler();
    }

    @Override
    public boolean handleEffect(List<Integer> conditions) {
        // Sub-handlers read indexes 0 to 2 without checking, so this test is what keeps them in
        // bounds; for example, [1, 2] returns false here.
        if (conditions == null || conditions.size() != 3) {
            return false;
        }
        switch (conditions.get(PARAM0)) {
            case 1: // profile point
                return profileEffHandler.handleEffect(conditions);
            case 100: // inventory
            case 101: // unlockables
                return invEffHandler.handleEffect(conditions);
            default:
                return false;
        }
    }

    public static FormatManager inst() {
        return inst;
    }
}
