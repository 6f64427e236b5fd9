package com.dalvetro.phone.jimmycalc.Bean;

import java.util.List;

/**
 * Socket 2001: the four-player room as it fills. userList is stored as JSON under "userList" and
 * read back as UserListDTO, so the field names are the socket's own.
 */
public class SocketMatchingEvent {

    private String code;
    private int roomid;
    private String gameCode;
    private List<UserListDTO> userList;

    public String getCode() {
        return code;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getGameCode() {
        return gameCode;
    }

    public List<UserListDTO> getUserList() {
        return userList;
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

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
