package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Any socket message as first parsed: its code, and for 2000 (login) the result, 1 ok.
 */
public class SocketEvent {

    private String code;
    private int result;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
