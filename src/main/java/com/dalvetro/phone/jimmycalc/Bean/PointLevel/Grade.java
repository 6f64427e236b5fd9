package com.dalvetro.phone.jimmycalc.Bean.PointLevel;

/**
 * One level of the points table: the points it takes and its name.
 */
public class Grade {
    private String score;
    private String name;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
