/*
 * Holds a question as text only: the string to display, the correct answer string, two wrong
 * answer strings and a type tag.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class QuesBean {
    public String correctStr="";
    public String errorStr="";
    public String errorStr2="";
    public String showStr="";
    /**
     * Unlike the other fields, type has no default and stays null until setType is called, so a
     * comparison on it must allow for null.
     */
    public String type;

    public String getCorrectStr() {
        return correctStr;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public String getErrorStr2() {
        return errorStr2;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getType() {
        return type;
    }

    public void setCorrectStr(String correctStr) {
        this.correctStr = correctStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setErrorStr2(String errorStr2) {
        this.errorStr2 = errorStr2;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setType(String type) {
        this.type = type;
    }
}
