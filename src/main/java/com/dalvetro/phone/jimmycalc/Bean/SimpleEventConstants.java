package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Codes of SimpleEvent: Home should log in again, or reload the user info.
 */
public final class SimpleEventConstants {
    public static final int SimpleEventHomeLogin = 1;
    public static final int SimpleEventHomeUserInfo = 2;
}
