/*
 * Carries one question: a float value, the text to display, the correct answer as an int and two
 * wrong int answers. All fields are public and are also reached through getters and setters that
 * do no checks.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class Grade7Level0QuesBean {
    /**
     * The only float here. The answers are ints, so any rounding from the float happens in the
     * code that fills this bean.
     */
    public float element=1.0f;
    public String showStr="";
    public int result=1;
    public int wrongResult=1;
    public int wrongResult2=2;

    public float getElement() {
        return element;
    }

    public int getResult() {
        return result;
    }

    public int getWrongResult() {
        return wrongResult;
    }

    public String getShowStr() {
        return showStr;
    }

    public int getWrongResult2() {
        return wrongResult2;
    }

    public void setElement(float element) {
        this.element = element;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setWrongResult(int wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(int wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
