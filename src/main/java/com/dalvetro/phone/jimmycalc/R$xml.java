/*
 * Holds int ids for three xml resources as compile-time constants; the private constructor blocks
 * instances.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$xml {
    public static final int backup_rules = 2131886080;
    public static final int data_extraction_rules = 2131886081;
    public static final int network_security_config = 2131886082;

    private R$xml() {}
}
