package com.dalvetro.phone.jimmycalc.Activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.mapper.ActionTypeMapper;

/**
 * Home's switches read these tables at ActionTypeMapper.ordinal(value) (or value - 1): each button's
 * code must reach the case that opens its own screen.
 */
public class HomeSwitchMapsTest {

    @Test
    public void eachHomeButtonReachesItsOwnCase() {
        // doInfoCheck codes of the buttons, and CommonEventAction's case for each: 2 rank, 3 pay,
        // 4 match popup, 5 practice popup, 6 square, 7 WeChat, 8 spaceship, 9 user centre.
        int[][] codeToCase = {{7, 2}, {3, 3}, {6, 4}, {5, 5}, {8, 6}, {4, 7}, {9, 8}, {2, 9}};
        for (int[] pair : codeToCase) {
            assertEquals("code " + pair[0], pair[1], HomeSwitchMaps.actionTypeMap[ActionTypeMapper.ordinal(pair[0])]);
        }
        // Type 11 (back from the grade screen with a Home action) dispatches; type 4 logs in again.
        assertEquals(5, HomeSwitchMaps.eventTypeMap[ActionTypeMapper.ordinal(11)]);
        assertEquals(3, HomeSwitchMaps.eventTypeMap[ActionTypeMapper.ordinal(4)]);
        // The practice button (type 2) shows the practice popup and its buy button opens training
        // (case 2); the match button (type 4) gets the match popup and the random match (case 1).
        assertEquals(2, HomeSwitchMaps.popupTypeMap[2 - 1]);
        assertEquals(2, HomeSwitchMaps.popupTypeMap[ActionTypeMapper.ordinal(2)]);
        assertEquals(1, HomeSwitchMaps.popupTypeMap[4 - 1]);
        assertEquals(1, HomeSwitchMaps.popupTypeMap[ActionTypeMapper.ordinal(4)]);
        // A user whose grade is unset (1) is sent to the grade screen.
        assertEquals(1, HomeSwitchMaps.gradeTypeMap[ActionTypeMapper.ordinal(1)]);
    }
}
