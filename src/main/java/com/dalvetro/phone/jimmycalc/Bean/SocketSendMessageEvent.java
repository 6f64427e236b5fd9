/*
 * Carries the Strings code, fromid, toid, content and time plus result, coin and badWord. result
 * and coin are ints that read 0 until set; the Strings read null.
 */
package com.dalvetro.phone.jimmycalc.Bean;

public class SocketSendMessageEvent {

    private String code;
    private String fromid;
    private String toid;
    private String content;
    private String time;
    /**
     * A value of 0 cannot be told apart from a result that was never set, since an int has no
     * null.
     */
    private int result;
    private int coin;
    private String badWord;

    public String getBadWord() {
        return badWord;
    }

    public String getCode() {
        return code;
    }

    public int getCoin() {
        return coin;
    }

    public String getContent() {
        return content;
    }

    public String getFromid() {
        return fromid;
    }

    public int getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }

    public String getToid() {
        return toid;
    }

    public void setBadWord(String badWord) {
        this.badWord = badWord;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }
}
