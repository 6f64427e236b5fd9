/*
 * A mutable bean that the filling code sets field by field and list rows read back through the
 * getters. Every field except type is kept as text, so values such as coin and num arrive as
 * strings and must be parsed by any code that does arithmetic on them.
 */
package com.dalvetro.phone.jimmycalc.Bean.Earnest;

/**
 * One row of the earnest (help) records, as EarnestSquareCallback fills it from "chargeList".
 */
public class ChargeList {

    private String uid;
    private String nickname;
    private String image;
    private String coin;
    private String num;
    private String time;
    /**
     * type is the only int field, so a row whose type was never set reads 0 here, while unset text
     * fields read null.
     */
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
