package com.dalvetro.phone.jimmycalc.Bean;

/**
 * WeChat account ids from a WeChat login reply; also the bus event of a finished WeChat login or pay.
 */
public class WXBean {

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
