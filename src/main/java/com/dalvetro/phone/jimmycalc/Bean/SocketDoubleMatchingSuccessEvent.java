package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * Socket 2012: both players of a two-player room are in. Its userList is stored under "userList"
 * and read back as SocketMatchingEvent.UserListDTO.
 */
public class SocketDoubleMatchingSuccessEvent {

    private String code;
    private String roomid;
    private String gameCode;
    private List<UserListDTO> userList;

    public String getCode() {
        return code;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getGameCode() {
        return gameCode;
    }

    public List<UserListDTO> getUserList() {
        return userList;
    }

    @Override
    public String toString() {
        return "SocketDoubleMatchingSuccessEvent{code='" + code + "', roomid='" + roomid + "', gameCode='" + gameCode
                + "', userList=" + userList + "}";
    }

    /** Same entry as the four-player room's, as it is stored and read back as one. */
    public static class UserListDTO extends SocketMatchingEvent.UserListDTO {
    }
}
