/*
 * Holds the lookup tables HomeActivity reads to turn event types, action types, popup types and
 * grade values into switch cases. All four are filled once in the static initializer. eventTypeMap
 * and actionTypeMap are sized from AppHelpers' type lists, and popupTypeMap and gradeTypeMap from
 * ActionTypeMapper.values. The catches take only NoSuchFieldError, so any other exception from an
 * ordinal call or an index stops class initialization.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import androidx.activity.result.AppHelpers;

import app.mapper.ActionTypeMapper;

/**
 * Maps ActionTypeMapper.ordinal indices to the small case numbers that HomeActivity's switches use.
 * Entries left unset stay 0 and reach each switch's default. Each write sits in its own try block,
 * so a NoSuchFieldError leaves only that entry at 0.
 */
public final class HomeSwitchMaps {
    /**
     * Initialized at its declaration, which runs before the static block writes to it.
     */
    public static final int[] eventTypeMap = new int[AppHelpers.eventTypes().length];
    /**
     * These three are assigned inside the static block, each just before its entries are written.
     */
    public static final int[] actionTypeMap;
    public static final int[] popupTypeMap;
    public static final int[] gradeTypeMap;

    static {
        try {
            // Event types 2, 3, 4, 6 and 11 map to cases 1 to 5 of CommonEventAction's outer
            // switch. That switch has no case 4, so type 6 does nothing there.
            eventTypeMap[ActionTypeMapper.ordinal(2)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eventTypeMap[ActionTypeMapper.ordinal(3)] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eventTypeMap[ActionTypeMapper.ordinal(4)] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eventTypeMap[ActionTypeMapper.ordinal(6)] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eventTypeMap[ActionTypeMapper.ordinal(11)] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // actionTypeMap has two readers: CommonEventAction looks it up by ordinal(actionType),
        // while doInfoCheck indexes it by backEvent − 1.
        actionTypeMap = new int[AppHelpers.actionTypes().length];
        try {
            actionTypeMap[ActionTypeMapper.ordinal(1)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(7)] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(3)] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(6)] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(5)] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(8)] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(4)] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(9)] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            actionTypeMap[ActionTypeMapper.ordinal(2)] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        // HomeActivity indexes popupTypeMap by type − 1, the same slot as ordinal(type). Type 4
        // (match) gets case 1 and type 2 (practice) case 2, the cases that open those screens.
        popupTypeMap = new int[ActionTypeMapper.values(4).length];
        try {
            popupTypeMap[ActionTypeMapper.ordinal(4)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            popupTypeMap[ActionTypeMapper.ordinal(2)] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // ordinal(1) gets case 3, the fixed one-bean message, and ordinal(3) gets case 4, which
        // shares case 1's branch in showPayPopupWindow.
        try {
            popupTypeMap[ActionTypeMapper.ordinal(1)] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            popupTypeMap[ActionTypeMapper.ordinal(3)] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Only ordinal(1) is set, so only a grade that lands in that slot opens GradeSetActivity
        // in updateUserInfo.
        gradeTypeMap = new int[ActionTypeMapper.values(3).length];
        try {
            gradeTypeMap[ActionTypeMapper.ordinal(1)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
