/*
 * Counts four kinds of stone as plain ints starting at zero, with getters, setters and a one-line
 * summary for logging.
 */
package com.dalvetro.phone.jimmycalc.Bean.SpaceShip;

public class SpaceShipStoneBean {
    public int earthStone = 0;//地球石数量
    public int sunStone = 0;//太阳石
    public int galaxyStone = 0;//银河系石
    public int universeStone = 0;//宇宙石
    /**
     * Each count follows its name and a one-letter tag (e, s, g, u), and entries are separated by
     * two spaces.
     */
    public String stoneInfoLog(){
       return "地球石e:"+getEarthStone()+"  太阳石s:"+getSunStone()+"  银河石g:"+getGalaxyStone()+"  宇宙石u:"+getUniverseStone();
    }

    public int getEarthStone() {
        return earthStone;
    }
    public int getGalaxyStone() {
        return galaxyStone;
    }
    public int getSunStone() {
        return sunStone;
    }
    public int getUniverseStone() {
        return universeStone;
    }


    public void setEarthStone(int earthStone) {
        this.earthStone = earthStone;
    }
    public void setGalaxyStone(int galaxyStone) {
        this.galaxyStone = galaxyStone;
    }
    public void setSunStone(int sunStone) {
        this.sunStone = sunStone;
    }
    public void setUniverseStone(int universeStone) {
        this.universeStone = universeStone;
    }
}
