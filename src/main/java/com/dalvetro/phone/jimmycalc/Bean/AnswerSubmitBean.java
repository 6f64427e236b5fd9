package com.dalvetro.phone.jimmycalc.Bean;

/**
 * The reply to a match result (1009): the stone won, under its kind's key ("e", "s", "g" or "u")
 * with the count, or "stone" when none was won.
 */
public class AnswerSubmitBean {

    private String stone;
    private String e;
    private String s;
    private String g;
    private String u;

    public String getStone() {
        return stone;
    }

    public String getE() {
        return e;
    }

    public String getS() {
        return s;
    }

    public String getG() {
        return g;
    }

    public String getU() {
        return u;
    }
}
