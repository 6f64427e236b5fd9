package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Socket 2004: a user left the room.
 */
public class SocketExitTheRoomEvent {

    private String code;
    private String userid;

    public String getCode() {
        return code;
    }

    public String getUserid() {
        return userid;
    }
}
