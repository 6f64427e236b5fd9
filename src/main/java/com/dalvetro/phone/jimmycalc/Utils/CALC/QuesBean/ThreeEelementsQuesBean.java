/*
 * Holds a three-operand integer question: three operands, two operator symbols defaulting to "+",
 * two bracket flags, the display text, the correct answer and two wrong answers. Nothing here
 * computes the answer or the text. The code that fills the bean keeps result consistent with the
 * operands, symbols and bracket flags.
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class ThreeEelementsQuesBean {
    public int element1=0;
    public int element2=0;
    public int element3=0;//第三个元素
    public String symbol1="+";
    public String symbol2="+";
    /**
     * Both bracket flags are the strings "true" and "false", not booleans, so they are tested by
     * text comparison or Boolean.parseBoolean rather than by an if on the field.
     */
    public String containsBrackets="false";//是否包含括号
    public String isBefore="false";//是否将括号放到前面
    public String showStr="";
    /**
     * result, wrongResult and wrongResult2 all start at 0, so a bean whose answers were never set
     * offers three equal answers.
     */
    public int result=0;
    public int wrongResult=0;
    public int wrongResult2=0;//错误答案2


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

    public int getResult() {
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

    public int getWrongResult() {
        return wrongResult;
    }

    public int getWrongResult2() {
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

    public void setResult(int result) {
        this.result = result;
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

    public void setWrongResult(int wrongResult) {
        this.wrongResult = wrongResult;
    }

    public void setWrongResult2(int wrongResult2) {
        this.wrongResult2 = wrongResult2;
    }
}
