/*
 * Holds a one-operator integer question: two operands, the operator symbol, the display text, the
 * correct answer and two wrong answers, each public with a plain getter and setter. No method ties
 * result to the operands; whoever fills the bean computes it.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class TwoElementsQuesBean {
    public int element1 = 0;//符号前的数字
    public int element2 = 0;//符号后的数字
    /**
     * Being free text, the symbol can be set to any string without changing result, so the caller
     * keeps the two in step.
     */
    public String symbol1 = "+";//符号（+，-，...）
    public int result = 0;//结果
    public String showStr = "";//所要显示的题目
    public int wrongResult = 0;//错误答案1
    public int wrongResult2 = 0;//错误答案2

    public int getElement1() {
        return element1;
    }

    public int getElement2() {
        return element2;
    }

    public int getResult() {
        return result;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public int getWrongResult() {
        return wrongResult;
    }

    public int getWrongResult2() {
        return wrongResult2;
    }

    public void setElement1(int element1) {
        this.element1 = element1;
    }

    public void setElement2(int element2) {
        this.element2 = element2;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public void setWrongResult(int wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(int wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
