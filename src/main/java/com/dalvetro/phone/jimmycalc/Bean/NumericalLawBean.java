package com.dalvetro.phone.jimmycalc.Bean;

/**
 * A number-sequence question as JSON: result is the sequence with "()" at the gap.
 */
public class NumericalLawBean {
    public String result;
}
