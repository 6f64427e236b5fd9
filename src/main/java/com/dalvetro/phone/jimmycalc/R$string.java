/*
 * Holds int ids for app_name and five errcode_ strings as compile-time constants, rising in name
 * order; the private constructor blocks instantiation.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$string {
    public static final int app_name = 2131689499;
    public static final int errcode_cancel = 2131689508;
    public static final int errcode_deny = 2131689509;
    public static final int errcode_success = 2131689510;
    public static final int errcode_unknown = 2131689511;
    public static final int errcode_unsupported = 2131689512;

    private R$string() {}
}
