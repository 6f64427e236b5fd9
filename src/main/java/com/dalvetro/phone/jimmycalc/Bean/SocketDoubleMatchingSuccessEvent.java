package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * Socket 2012: both players of a two-player room are in. Its userList is stored under "userList"
 * and read back as SocketMatchingEvent.UserListDTO, so the field names match that class.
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

    public static class UserListDTO {
        private String userid;
        private String image;
        private String nickname;
        private int score;

        public String getUserid() {
            return userid;
        }

        public String getImage() {
            return image;
        }
    }
}
