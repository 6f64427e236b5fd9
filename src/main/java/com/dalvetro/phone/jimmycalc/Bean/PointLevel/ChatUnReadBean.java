/*
 * Holds one unread-chat summary. Every field starts non-null, with num at "0" and the rest empty,
 * so a fresh instance can be read without null checks.
 */
package com.dalvetro.phone.jimmycalc.Bean.PointLevel;

public class ChatUnReadBean {
    /**
     * Defaults to "0" rather than empty, so Integer.parseInt on a fresh instance gives 0 instead
     * of throwing NumberFormatException.
     */
    private String num="0";
    private String friid="";
    private String content="";
    private String time="";
    private String nickname="";
    private String image="";
    private String score="";
    private String coin="";

    public String getCoin() {
        return coin;
    }

    public String getContent() {
        return content;
    }

    public String getFriid() {
        return friid;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFriid(String friid) {
        this.friid = friid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores whatever is passed, null included, which replaces the non-null default.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
