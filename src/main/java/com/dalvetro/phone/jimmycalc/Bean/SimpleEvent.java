package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Bus event carrying one of the SimpleEventConstants codes.
 */
public class SimpleEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
