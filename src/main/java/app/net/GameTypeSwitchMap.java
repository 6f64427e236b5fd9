/*
 * Builds a lookup table sized by AppHelpers.gameTypes() in which the slot at
 * ActionTypeMapper.ordinal(k) holds k, for k from 1 to 8. MathApi.consumeCoinWithType switches on
 * this table to choose the gameType it sends.
 */
package app.net;

import androidx.activity.result.AppHelpers;

import app.mapper.ActionTypeMapper;

/**
 * 游戏类型取值到 switch 分支序号的映射表
 */
public final class GameTypeSwitchMap {

    /**
     * Slots that are never written stay 0, and consumeCoinWithType treats 0 as its default case.
     */
    public static final int[] mapping = new int[AppHelpers.gameTypes().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError skips only that entry and the
        // remaining slots are still filled.
        try {
            mapping[ActionTypeMapper.ordinal(1)] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(2)] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(3)] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(4)] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(5)] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(6)] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(7)] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActionTypeMapper.ordinal(8)] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
