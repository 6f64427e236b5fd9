package com.dalvetro.phone.jimmycalc.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order that apppay.php answers, read into the SDK's PayReq.
 */
public class WXOrderBean {

    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
