package app.ship;

import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipBean;
import com.dalvetro.phone.jimmycalc.Bean.SpaceShip.SpaceShipStoneBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.prefs.UserPrefs;
import app.spaceship.StarInfo;

/**
 * Reads the game data that the data refresh caches in the prefs (AirshipLevel 1017, StarDistance
 * 1040, Star_Arrival 1038, SpaceShipListInfo 1046) and the own user info (My_UserInfo). Missing or
 * unreadable data gives empty beans and 0, never null.
 */
public final class SpaceShipManager {
    public static volatile SpaceShipManager instance;

    public static SpaceShipManager getInstance() {
        if (instance == null) {
            synchronized (SpaceShipManager.class) {
                if (instance == null) {
                    instance = new SpaceShipManager();
                }
            }
        }
        return instance;
    }

    /**
     * The array under key in the JSON cached under pref; empty when absent.
     */
    public final JSONArray prefList(String pref, String key) {
        try {
            JSONArray array = new JSONObject(UserPrefs.getInstance().getPref(pref, "")).optJSONArray(key);
            return array == null ? new JSONArray() : array;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * The entry of pref's list whose field equals value, or an empty object.
     */
    public final JSONObject prefEntry(String pref, String key, String field, String value) {
        JSONArray array = prefList(pref, key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null && value.equals(entry.optString(field))) {
                return entry;
            }
        }
        return new JSONObject();
    }

    public final SpaceShipBean toSpaceShipBean(JSONObject shipInfo) {
        SpaceShipBean bean = new SpaceShipBean();
        bean.setSpaceShipInfo(shipInfo);
        return bean;
    }

    /**
     * Stone counts from the cached user info (My_UserInfo): e earth, s sun, g galaxy, u universe.
     */
    public final SpaceShipStoneBean getStoneBean(String userInfo) {
        SpaceShipStoneBean bean = new SpaceShipStoneBean();
        try {
            JSONObject info = new JSONObject(userInfo);
            bean.setEarthStone(info.optInt("e"));
            bean.setSunStone(info.optInt("s"));
            bean.setGalaxyStone(info.optInt("g"));
            bean.setUniverseStone(info.optInt("u"));
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * The current star (ship.star) and the next one, from the star list.
     */
    public final StarInfo getStarInfo(SpaceShipBean ship) {
        StarInfo info = new StarInfo();
        if (ship == null) {
            return info;
        }
        JSONObject current = prefEntry("StarDistance", "starList", "star", ship.getStar());
        info.currentName = current.optString("name");
        info.currentImage = current.optString("image");
        try {
            JSONObject next = prefEntry("StarDistance", "starList", "star", String.valueOf(Integer.parseInt(ship.getStar()) + 1));
            info.nextName = next.optString("name");
            info.nextImage = next.optString("image");
        } catch (NumberFormatException e) {
        }
        return info;
    }

    /**
     * Length of the leg from star to the next star, in 10,000 km.
     */
    public final int getStarDistance(int star) {
        return prefEntry("StarDistance", "starList", "star", String.valueOf(star)).optInt("distance");
    }

    /**
     * How many users have reached star.
     */
    public final int getArrivalPeople(int star) {
        return prefEntry("Star_Arrival", "peopleNum", "star", String.valueOf(star)).optInt("num");
    }

    /**
     * Galaxy stones that upgrading a ship of this grade costs.
     */
    public final int getAirshipGrade(int grade) {
        return prefEntry("AirshipLevel", "levelList", "grade", String.valueOf(grade)).optInt("g");
    }

    public final ArrayList<ShipCodeBean> getShipList() {
        ArrayList<ShipCodeBean> ships = new ArrayList<>();
        JSONArray array = prefList("SpaceShipListInfo", "shipList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            ShipCodeBean ship = new ShipCodeBean();
            ship.code = entry.optString("code");
            ship.imageName = entry.optString("imageName");
            ship.imageUrl = entry.optString("imageUrl");
            ship.price = entry.optString("price", "0");
            ships.add(ship);
        }
        return ships;
    }

    /**
     * The hull with this code, or an empty one.
     */
    public final ShipCodeBean getShipByCode(String code) {
        for (ShipCodeBean ship : getShipList()) {
            if (ship.code.equals(code)) {
                return ship;
            }
        }
        return new ShipCodeBean();
    }
}
