/*
 * Plain mutable holder for a question with two integer operands, one operator string, a display
 * string and result and wrong-result strings. All fields are public and the accessors only read or
 * assign them.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class TwoRemainderQuesBean {

    public int getElement1() {
        return element1;
    }

    public int getElement2() {
        return element2;
    }

    public String getResult() {
        return result;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public String getWrongResult() {
        return wrongResult;
    }

    public void setElement1(int element1) {
        this.element1 = element1;
    }

    public void setElement2(int element2) {
        this.element2 = element2;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public void setWrongResult(String wrongResult) {
        this.wrongResult = wrongResult;
    }

    public int element1 = 0;
    public int element2 = 0;

    public String symbol1 = "+";
    public String showStr = "";
    /**
     * Result strings default to "0", while the display string starts empty.
     */
    public String result = "0";
    public String wrongResult = "0";

}
