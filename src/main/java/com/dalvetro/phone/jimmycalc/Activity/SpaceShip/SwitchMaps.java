/*
 * Static lookup tables that turn ActionTypeMapper ordinals into small case numbers for the launch
 * activity's switches: flyModeMap for showFlyPopup, eventMap for UpdateSpaceShip and upgradeMap
 * for showUpgradePopup. Each entry is set inside its own try that ignores NoSuchFieldError, so a
 * missing constant leaves 0 and the switch takes its default branch.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import app.mapper.ActionTypeMapper;

public final class SwitchMaps {
    public static final int[] flyModeMap = new int[ActionTypeMapper.values(3).length];
    public static final int[] eventMap;
    public static final int[] upgradeMap;

    static {
        try {
            flyModeMap[ActionTypeMapper.ordinal(1)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            flyModeMap[ActionTypeMapper.ordinal(2)] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            flyModeMap[ActionTypeMapper.ordinal(3)] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // eventMap is sized by AppHelpers.eventTypes() rather than by ActionTypeMapper.values;
        // unset slots stay 0, so UpdateSpaceShip ignores those events.
        eventMap = new int[androidx.activity.result.AppHelpers.eventTypes().length];
        try {
            eventMap[ActionTypeMapper.ordinal(9)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            eventMap[ActionTypeMapper.ordinal(10)] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        upgradeMap = new int[ActionTypeMapper.values(2).length];
        try {
            upgradeMap[ActionTypeMapper.ordinal(1)] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            upgradeMap[ActionTypeMapper.ordinal(2)] = 2;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
