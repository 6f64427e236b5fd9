/*
 * Plain mutable holder for a question built from three integer operands and two operator strings,
 * together with a display string and answer and wrong-answer strings. Every field is public and
 * also has a getter and setter that only read or assign it, so values can be changed directly or
 * through the accessors.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class TwoQuesBean {

    /**
     * Flags are kept as text rather than booleans, defaulting to "false"; the setters accept any
     * string, so nothing limits them to "true" or "false".
     */
    public String containsBrackets = "false";
    public String isBefore = "false";
    public String showStr = "";
    public String result2 = "";
    public String wrongResult2 = "";

    /**
     * Operands default to 0 until they are set.
     */
    public int element1 = 0;
    public int element2 = 0;
    public int element3 = 0;

    /**
     * Both operator strings default to "+".
     */
    public String symbol1 = "+";
    public String symbol2 = "+";

    public String wrongResult = "";

    /**
     * Leaves every field at the default given in its declaration.
     */
    public TwoQuesBean(){

    }

    public String getContainsBrackets() {
        return containsBrackets;
    }

    public int getElement1() {
        return element1;
    }

    public int getElement2() {
        return element2;
    }

    public int getElement3() {
        return element3;
    }

    public String getIsBefore() {
        return isBefore;
    }

    public String getResult2() {
        return result2;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public String getSymbol2() {
        return symbol2;
    }

    public String getWrongResult() {
        return wrongResult;
    }

    public String getWrongResult2() {
        return wrongResult2;
    }

    public void setContainsBrackets(String containsBrackets) {
        this.containsBrackets = containsBrackets;
    }

    public void setElement1(int element1) {
        this.element1 = element1;
    }

    public void setElement2(int element2) {
        this.element2 = element2;
    }

    public void setElement3(int element3) {
        this.element3 = element3;
    }

    public void setIsBefore(String isBefore) {
        this.isBefore = isBefore;
    }

    public void setResult2(String result2) {
        this.result2 = result2;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public void setSymbol2(String symbol2) {
        this.symbol2 = symbol2;
    }

    public void setWrongResult(String wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(String wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
