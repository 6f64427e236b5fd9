/*
 * Describes an arithmetic question made of up to four number strings and four symbol strings, with
 * symbolType choosing which of them are used. show assembles the question text for that type.
 * getResult either returns the stored answer or, for types 4 and 5, builds it from result1 and
 * result2 joined by a symbol. Fields left unset stay null, and string concatenation prints them as
 * "null".
 */
package com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean;

public class SubjectBean {
    private String number1;//数字1
    private String number2;//数字2
    /**
     * Chooses both the layout in show and whether getResult rebuilds the answer. It is 0 by
     * default, which show treats as the single-step form.
     */
    private int symbolType;
    private String symbol1;//符号1
    private String symbol2;//符号2
    private String symbol3;//符号3
    private String symbol4;//符号4
    private String result1;//结果1
    private String result2;//结果2
    private String result;//题目的正确答案
    private String wrongResult;//干扰的错误答案
    private String number3;//数字3
    private String number4;//数字4

    /**
     * For type 4 the answer becomes result1 + symbol4 + result2, and for type 5 it becomes result1
     * + symbol2 + result2. Either way it overwrites any value given to setResult; for example,
     * result1 "3", symbol2 ":" and result2 "4" give "3:4". Every other type returns the stored
     * result, which is null if it was never set.
     */
    public String getResult() {

        if (symbolType==4){
            result=getResult1()+getSymbol4()+getResult2();
        }else if (symbolType==5){
            result=getResult1()+getSymbol2()+getResult2();
        }
        return result;
    }
    public String show() {
        // Types 3 and 4 print two two-number groups with symbol2 between them; for example, 1/2 +
        // 3/4 = ? when symbol1 and symbol3 are "/" and symbol2 is "+". Type 5 and the default
        // print one operator with spaces around it, and type 6 prints three numbers with two
        // operators.
        switch (symbolType) {
            case 3:
                return getNumber1() + getSymbol1() + getNumber2() + " " + getSymbol2() + " " + getNumber3() + getSymbol3() + getNumber4() + " = ?";
            case 4:
                return getNumber1() + getSymbol1() + getNumber2() + " " + getSymbol2() + " " + getNumber3() + getSymbol3() + getNumber4() + " = ?";
            case 5:
                return getNumber1() + " " + getSymbol1() + " " + getNumber2() + " = ?";
            case 6://3个数有2个符号
                return getNumber1() + " " + getSymbol1() + " " + getNumber2() + " " + getSymbol2() + " " + getNumber3() + " = ?";
                //2个数有1个符号
            case 7:
                // Puts symbol1 after the two numbers and the connectives 和 and 的, so symbol1 reads
                // as a noun, as in "12和18的" followed by symbol1 and " = ?".
                return getNumber1() + "和" + getNumber2() + "的" +  getSymbol1() + " = ?";
            default://单步运算
                return getNumber1() + " " + getSymbol1() + " " + getNumber2() + " = ?";

        }
    }

    public String getNumber1() {
        return number1;
    }

    public String getNumber2() {
        return number2;
    }

    public String getNumber3() {
        return number3;
    }

    public String getNumber4() {
        return number4;
    }

    public String getResult1() {
        return result1;
    }

    public String getResult2() {
        return result2;
    }

    public String getSymbol1() {
        return symbol1;
    }

    public String getSymbol2() {
        return symbol2;
    }

    public String getSymbol3() {
        return symbol3;
    }

    public String getSymbol4() {
        return symbol4;
    }

    public int getSymbolType() {
        return symbolType;
    }

    public String getWrongResult() {
        return wrongResult;
    }

    public void setNumber1(String number1) {
        this.number1 = number1;
    }

    public void setNumber2(String number2) {
        this.number2 = number2;
    }

    public void setNumber3(String number3) {
        this.number3 = number3;
    }

    public void setNumber4(String number4) {
        this.number4 = number4;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    public void setResult2(String result2) {
        this.result2 = result2;
    }

    public void setSymbol1(String symbol1) {
        this.symbol1 = symbol1;
    }

    public void setSymbol2(String symbol2) {
        this.symbol2 = symbol2;
    }

    public void setSymbol3(String symbol3) {
        this.symbol3 = symbol3;
    }

    public void setSymbol4(String symbol4) {
        this.symbol4 = symbol4;
    }

    public void setSymbolType(int symbolType) {
        this.symbolType = symbolType;
    }

    public void setWrongResult(String wrongResult) {
        this.wrongResult = wrongResult;
    }
}
