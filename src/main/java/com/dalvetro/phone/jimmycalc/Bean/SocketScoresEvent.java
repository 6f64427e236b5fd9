/*
 * Carries a score update: userid and score are ints that read 0 until set, while code and roomid
 * are Strings that read null.
 */
package com.dalvetro.phone.jimmycalc.Bean;

public class SocketScoresEvent {

    private String code;
    /**
     * An int, so unlike the String ids in the other beans it can never be null, and 0 stands in
     * for unset.
     */
    private int userid;
    private String roomid;
    private int score;

    public String getCode() {
        return code;
    }

    public String getRoomid() {
        return roomid;
    }

    public int getScore() {
        return score;
    }

    public int getUserid() {
        return userid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
