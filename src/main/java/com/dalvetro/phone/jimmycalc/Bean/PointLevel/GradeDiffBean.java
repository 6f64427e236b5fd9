/*
 * Describes where a score falls in the level table: the zero-based level index, its name and its
 * neighbours' names, the progress within the level and the level's size. As filled by
 * PointLevelUtils, it also holds the cumulative score at the end of the level. The fields are
 * public and also have getters and setters. The four constructors fill different subsets of the
 * fields and leave the rest at null or 0.
 */
package com.dalvetro.phone.jimmycalc.Bean.PointLevel;

public class GradeDiffBean {
    /**
     * 当前级别
     */

    public int breakLevel;
    /**
     * 当前级别名称
     */

    public String name;
    /**
     * 下一级别名称
     */

    public String nextLevelName;
    /**
     * 上一级别名称
     */
    public String shangLevelName;
    /**
     * 当前级别当前分数
     */
    public int nowLevelScore;
    /**
     * 当前级别全部分数
     */
    public int nowLevelALLScore;

    /**
     * PointLevelUtils.getBreakLevel(int) stores here the running total of level sizes up to and
     * including this level, e.g. 180 for index 2 of the default table (60+60+60).
     */
    public int nowLevelAddScore;

    /**
     * Leaves nextLevelName and shangLevelName null and nowLevelAddScore at 0.
     */
    public GradeDiffBean(int breakLevel, String name, int nowLevelScore, int nowLevelALLScore) {
        this.breakLevel = breakLevel;
        this.name = name;
        this.nowLevelScore = nowLevelScore;
        this.nowLevelALLScore = nowLevelALLScore;
    }

    /**
     * Used for the last level and for a score of zero; shangLevelName stays null.
     */
    public GradeDiffBean(int breakLevel, String name, String nextLevelName, int nowLevelScore, int nowLevelALLScore, int nowLevelAddScore) {
        this.breakLevel = breakLevel;
        this.name = name;
        this.nextLevelName = nextLevelName;
        this.nowLevelScore = nowLevelScore;
        this.nowLevelALLScore = nowLevelALLScore;
        this.nowLevelAddScore = nowLevelAddScore;
    }

    /**
     * Sets both neighbour names but leaves nowLevelAddScore at 0.
     */
    public GradeDiffBean(int breakLevel, String name, String nextLevelName, String shangLevelName, int nowLevelScore, int nowLevelALLScore) {
        this.breakLevel = breakLevel;
        this.name = name;
        this.nextLevelName = nextLevelName;
        this.shangLevelName = shangLevelName;
        this.nowLevelScore = nowLevelScore;
        this.nowLevelALLScore = nowLevelALLScore;
    }

    /**
     * The only constructor that sets every field; getBreakLevel(int) uses it when the score falls
     * inside a level.
     */
    public GradeDiffBean(int breakLevel, String name, String nextLevelName, String shangLevelName, int nowLevelScore, int nowLevelALLScore, int nowLevelAddScore) {
        this.breakLevel = breakLevel;
        this.name = name;
        this.nextLevelName = nextLevelName;
        this.shangLevelName = shangLevelName;
        this.nowLevelScore = nowLevelScore;
        this.nowLevelALLScore = nowLevelALLScore;
        this.nowLevelAddScore = nowLevelAddScore;
    }

    public GradeDiffBean() {
    }

    public int getBreakLevel() {
        return breakLevel;
    }

    public String getName() {
        return name;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public int getNowLevelALLScore() {
        return nowLevelALLScore;
    }

    public int getNowLevelAddScore() {
        return nowLevelAddScore;
    }

    public int getNowLevelScore() {
        return nowLevelScore;
    }

    public String getShangLevelName() {
        return shangLevelName;
    }

    public void setBreakLevel(int breakLevel) {
        this.breakLevel = breakLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public void setNowLevelALLScore(int nowLevelALLScore) {
        this.nowLevelALLScore = nowLevelALLScore;
    }

    public void setNowLevelAddScore(int nowLevelAddScore) {
        this.nowLevelAddScore = nowLevelAddScore;
    }

    public void setNowLevelScore(int nowLevelScore) {
        this.nowLevelScore = nowLevelScore;
    }

    public void setShangLevelName(String shangLevelName) {
        this.shangLevelName = shangLevelName;
    }

    /**
     * Omits shangLevelName and nowLevelAddScore, so two beans that print the same can still differ
     * in those fields.
     */
    @Override
    public String toString() {
        return "GradeDiffBean{" +
                "breakLevel=" + breakLevel +
                ", name='" + name + '\'' +
                ", nextLevelName='" + nextLevelName + '\'' +
                ", nowLevelScore=" + nowLevelScore +
                ", nowLevelALLScore=" + nowLevelALLScore +
                '}';
    }
}
