/*
 * Float counterpart of the two-operand integer question bean: two float operands, an operator
 * symbol, the display text, the answer and two wrong answers. Unlike the three-operand float bean,
 * setResult here stores the value exactly as passed, with no trimming of trailing zeros.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class TwoFloatValueQuesBean {
    public float element1 = 0;//符号前的数字
    public float element2 = 0;//符号后的数字
    public String symbol1 = "+";//符号（+，-，...）
    /**
     * The int literal 0 widens to 0.0f. result keeps whatever float the caller computed, so
     * matching it against a typed answer needs the caller's own tolerance or formatting.
     */
    public float result = 0;//结果
    public String showStr = "";//所要显示的题目
    public float wrongResult = 0;//错误答案1
    public float wrongResult2 = 0;//错误答案2

    public float getElement1() {
        return element1;
    }

    public float getElement2() {
        return element2;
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

    public float getWrongResult() {
        return wrongResult;
    }

    public float getWrongResult2() {
        return wrongResult2;
    }

    public void setElement1(float element1) {
        this.element1 = element1;
    }

    public void setElement2(float element2) {
        this.element2 = element2;
    }

    public void setResult(float result) {
        this.result = result;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public void setWrongResult(float wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(float wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
