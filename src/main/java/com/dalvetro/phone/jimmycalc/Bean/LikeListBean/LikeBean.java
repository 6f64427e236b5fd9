/*
 * Holds one like-list entry: fromid, image, nickname and coin, all Strings that stay null until
 * their setters run.
 */
package com.dalvetro.phone.jimmycalc.Bean.LikeListBean;

public class LikeBean {

    private String fromid;
    private String image;
    private String nickname;
    /**
     * Kept as text; nothing here converts it to a number.
     */
    private String coin;


    public String getCoin() {
        return coin;
    }

    public String getFromid() {
        return fromid;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
