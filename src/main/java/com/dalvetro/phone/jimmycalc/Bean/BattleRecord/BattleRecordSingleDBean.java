/*
 * Holds one battle-record entry as eight text fields with paired getters and setters. Every value,
 * including myScore, vsScore and coin, is kept as a String, so callers must parse any numbers
 * themselves.
 */
package com.dalvetro.phone.jimmycalc.Bean.BattleRecord;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field makes previously serialized copies
 * incompatible.
 */
public class BattleRecordSingleDBean implements Serializable {

    private String image;
    private String vsScore;
    private String nickName;
    private String coin;
    private String gameCode;
    private String vsid;
    private String myScore;
    private String time;

    public String getCoin() {
        return coin;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getImage() {
        return image;
    }

    public String getMyScore() {
        return myScore;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTime() {
        return time;
    }

    public String getVsScore() {
        return vsScore;
    }

    public String getVsid() {
        return vsid;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVsScore(String vsScore) {
        this.vsScore = vsScore;
    }

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }
}
