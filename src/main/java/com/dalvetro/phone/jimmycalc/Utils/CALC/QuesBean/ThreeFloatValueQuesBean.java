/*
 * Holds a three-operand question with float operands, two operator symbols defaulting to "+", two
 * bracket flags, the display text, the answer and two wrong answers. It mirrors the integer
 * three-operand bean field for field. The only difference in behaviour is that setResult
 * normalises the answer through a text round trip, while every other setter stores its value as
 * given.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

import app.prefs.RandomUtils;

public class ThreeFloatValueQuesBean {
    public float element1=0f;
    public float element2=0f;
    public float element3=0f;//第三个元素
    public String symbol1="+";
    public String symbol2="+";
    /**
     * Like isBefore, this is the text "true" or "false", not a boolean.
     */
    public String containsBrackets="false";//是否包含括号
    public String isBefore="false";//是否将括号放到前面
    public String showStr="";
    public float result=0f;
    public float wrongResult=0f;
    public float wrongResult2=0f;//错误答案2


    public String getContainsBrackets() {
        return containsBrackets;
    }

    public float getElement1() {
        return element1;
    }

    public float getElement2() {
        return element2;
    }

    public float getElement3() {
        return element3;
    }

    public String getIsBefore() {
        return isBefore;
    }

    public float getResult() {
        return result;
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

    public float getWrongResult() {
        return wrongResult;
    }

    public float getWrongResult2() {
        return wrongResult2;
    }

    public void setContainsBrackets(String containsBrackets) {
        this.containsBrackets = containsBrackets;
    }

    public void setElement1(float element1) {
        this.element1 = element1;
    }

    public void setElement2(float element2) {
        this.element2 = element2;
    }

    public void setElement3(float element3) {
        this.element3 = element3;
    }

    public void setIsBefore(String isBefore) {
        this.isBefore = isBefore;
    }

    /**
     * Round-trips the value through text: String.valueOf, then RandomUtils' stripTrailingZeros,
     * then Float.valueOf. The helper's output must parse as a float, or Float.valueOf throws
     * NumberFormatException. The wrong answers skip this step and are stored exactly as passed.
     */
    public void setResult(float result) {
        this.result = Float.valueOf(RandomUtils.getInstance().stripTrailingZeros(String.valueOf(result)));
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

    public void setWrongResult(float wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(float wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
