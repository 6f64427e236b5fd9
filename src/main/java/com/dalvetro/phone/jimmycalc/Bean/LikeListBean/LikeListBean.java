/*
 * Wraps a like-list result: the code, up and upNum strings plus a list of LikeBean entries.
 */
package com.dalvetro.phone.jimmycalc.Bean.LikeListBean;

import java.util.List;

public class LikeListBean {
    private String code;
    private String up;
    private String upNum;
    private List<LikeBean> list;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here; it is null
     * if setList was never called.
     */
    public List<LikeBean> getList() {
        return list;
    }

    public String getUp() {
        return up;
    }

    public String getUpNum() {
        return upNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setList(List<LikeBean> list) {
        this.list = list;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }
}
