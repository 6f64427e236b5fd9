/*
 * Holds a code and an ArrayList of word strings. getWords returns the stored list itself, not a
 * copy, and null until setWords runs.
 */
package com.dalvetro.phone.jimmycalc.Bean;

import java.util.ArrayList;

public class SquareLanguageBean {

    private String code;
    private ArrayList<String> words;

    public String getCode() {
        return code;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWords(ArrayList<String> words) {
        this.words = words;
    }
}
