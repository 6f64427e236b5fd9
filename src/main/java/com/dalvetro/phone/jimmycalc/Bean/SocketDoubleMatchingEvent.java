package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Socket 2011: a two-player room is waiting for its second player.
 */
public class SocketDoubleMatchingEvent {

    private String code;

    public String getCode() {
        return code;
    }
}
