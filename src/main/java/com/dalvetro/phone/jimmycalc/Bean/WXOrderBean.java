package com.dalvetro.phone.jimmycalc.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay order (apppay.php), read with Gson; "package" is a Java keyword, so its field is
 * packageX.
 */
public class WXOrderBean {

    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
