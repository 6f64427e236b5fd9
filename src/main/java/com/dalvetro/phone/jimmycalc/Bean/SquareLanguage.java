/*
 * Holds code, result, coin and badWord with the same types as the matching fields of
 * SocketSendMessageEvent. result and coin read 0 and the Strings read null until set.
 */
package com.dalvetro.phone.jimmycalc.Bean;

public class SquareLanguage {

    private String code;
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

    public int getResult() {
        return result;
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

    public void setResult(int result) {
        this.result = result;
    }
}
