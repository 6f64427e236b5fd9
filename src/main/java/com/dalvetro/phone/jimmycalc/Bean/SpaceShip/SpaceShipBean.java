/*
 * Holds one spaceship's state as strings, each with a default set when the object is created.
 * setSpaceShipInfo overwrites fields from a JSON object key by key. spaceInfoLog renders every
 * field as one newline-separated string for logging. All values stay as text, so callers must
 * parse them before doing any arithmetic.
 */
package com.dalvetro.phone.jimmycalc.Bean.SpaceShip;

import org.json.JSONObject;

//宇宙飞船实体类
public class SpaceShipBean {
    public String acc = "0";//飞船加速阶段结束时间戳
    public String accTime = "0";//飞船加速阶段开始时间戳（当前正在加速）
    /**
     * Defaults apply until setSpaceShipInfo finds the matching key, so a JSON object without "cap"
     * leaves 6 in place.
     */
    public String cap = "6";//飞船所能装载的最大航线数
    public String fly = "0";//正在飞行的航线数
    /**
     * Kept as text such as "100.0", so it must be parsed as a number before comparing or
     * subtracting.
     */
    public String distance = "100.0";//当前剩余飞行距离
    public String grade = "1";//总进度
    public String pos = "0";//当前处于哪个阶段
    public String rest = "0";//休息时间戳
    public String speed = "0";//飞船当前速度
    public String star = "1";//所在星球
    public String startTime = "0";//上次计算日期时间戳 (1)分钟(2)小时
    public String code = "1";//宇宙飞船数码


    /**
     * Copies only the keys that js contains, so a partial JSON object updates those fields and
     * keeps the earlier values of the rest. Each value passes through String.valueOf, so the JSON
     * number 3 becomes "3", and a JSON null becomes the text "null" rather than a Java null.
     */
    public void setSpaceShipInfo(JSONObject js) {
        if (js.has("acc")) {
            setAcc(String.valueOf(js.opt("acc")));
        }
        // The JSON key is accStartTime, not accTime; it fills the accTime field, so renaming
        // either side breaks the mapping.
        if (js.has("accStartTime")) {
            setAccTime(String.valueOf(js.opt("accStartTime")));
        }
        if (js.has("cap")) {
            setCap(String.valueOf(js.opt("cap")));
        }
        if (js.has("fly")) {
            setFly(String.valueOf(js.opt("fly")));
        }
        if (js.has("distance")) {
            setDistance(String.valueOf(js.opt("distance")));
        }
        if (js.has("grade")) {
            setGrade(String.valueOf(js.opt("grade")));
        }
        if (js.has("pos")) {
            setPos(String.valueOf(js.opt("pos")));
        }
        if (js.has("rest")) {
            setRest(String.valueOf(js.opt("rest")));
        }
        if (js.has("speed")) {
            setSpeed(String.valueOf(js.opt("speed")));
        }
        if (js.has("star")) {
            setStar(String.valueOf(js.opt("star")));
        }
        if (js.has("startTime")) {
            setStartTime(String.valueOf(js.opt("startTime")));
        }

        if (js.has("code")) {
            setCode(String.valueOf(js.opt("code")));
        }

    }

    /**
     * Labels each line with the JSON key name, including accStartTime for the accTime field, so
     * the log lines up with incoming JSON. A newline comes before the first entry, and none
     * follows the last.
     */
    public String spaceInfoLog() {
        return "\n" +
                "acc:" +
                getAcc() + "\n" +
                "accStartTime:" + getAccTime() + "\n"+
                "cap:" +
                getCap() + "\n" +
                "fly:" +
                getFly() + "\n" +
                "distance:" + getDistance() + "\n" +
                "grade:" +
                getGrade() + "\n" +
                "pos:" +
                getPos() + "\n" +
                "rest:" + getRest() + "\n"+
                "speed:" +
                getSpeed() + "\n" +
                "star:" +
                getStar() + "\n" +
                "startTime:" + getStartTime() + "\n" +
                "code:" +
                getCode();
    }

    public String getAcc() {
        return acc;
    }

    public String getAccTime() {
        return accTime;
    }

    public String getCap() {
        return cap;
    }

    public String getCode() {
        return code;
    }

    public String getDistance() {
        return distance;
    }

    public String getFly() {
        return fly;
    }

    public String getGrade() {
        return grade;
    }

    public String getPos() {
        return pos;
    }

    public String getRest() {
        return rest;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStar() {
        return star;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAccTime(String accTime) {
        this.accTime = accTime;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFly(String fly) {
        this.fly = fly;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
