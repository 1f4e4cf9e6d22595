/*
 * Applies profile rewards of the form [1, property, amount]. Its one sub-handler, stored under key
 * 1, adds the amount through ProfileController: to money for property 1, experience for 2, or
 * stars for 3. Any other property returns false and changes nothing.
 */
package com.calrevex.controller.rewardFormat;

import com.calrevex.controller.ProfileController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//1: profile property: 1: coin; 2:exp;3:star
//1, 1, giá trị tính bằng coin
//1, 2, giá trị tính bằng exp
//1, 3, giá trị tính bằng star
public class ProfileFormatHandler implements FormatHandler {
    private static final int MONEY_PROPERTY = 1;
    private static final int EXP_PROPERTY = 2;
    private static final int STAR_PROPERTY = 3;
    /**
     * Map key matching the reward type 1 that FormatManager routes here; it shares its value with
     * MONEY_PROPERTY, but the two are compared against different elements.
     */
    private static final int LINEAR_INCREASE = 1;
    private Map<Integer, FormatHandler> subHandlers;

    public ProfileFormatHandler() {
        subHandlers = new HashMap<>();
        subHandlers.put(LINEAR_INCREASE, conditions -> {
            int propertyType = conditions.get(PARAM1);
            int value = conditions.get(PARAM2);
            // Example: [1, 2, 30] calls addEXP(30) and returns true; [1, 4, 30] returns false.
            switch (propertyType) {
                case MONEY_PROPERTY:
                    ProfileController.inst().addMoney(value);
                    return true;
                case EXP_PROPERTY:
                    ProfileController.inst().addEXP(value);
                    return true;
                case STAR_PROPERTY:
                    ProfileController.inst().addStar(value);
                    return true;
                default:
                    return false;
            }
        });
    }

    @Override
    public boolean handleEffect(List<Integer> conditions) {
        // Any first element other than 1 finds no sub-handler and returns false.
        FormatHandler subHandler = subHandlers.get(conditions.get(PARAM0));
        if (subHandler != null) {
            return subHandler.handleEffect(conditions);
        }
        return false;
    }


}
