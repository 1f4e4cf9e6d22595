package com.calrevex.controller.rewardFormat;

import java.util.List;

//định dạng: [loại, tham số 1, tham số 2]
//1: profile property: 1: coin; 2:exp;3:star
//100: inventory, tham số 1 là loại item [1-3]
//101: unlockables, tham số 1 = 1 là background
@FunctionalInterface
public interface FormatHandler {
    /**
     * Positions in the condition list: type code, first parameter, second parameter.
     */
    int PARAM0 = 0;
    int PARAM1 = 1;
    int PARAM2 = 2;
    /**
     * Returns false when the list is not a recognised reward format.
     */
    boolean handleEffect(List<Integer> conditions);
}
