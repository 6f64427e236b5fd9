/*
 * Static helpers over the app's private SharedPreferences file named config, which is opened from
 * CALCApplication.instance on first use and cached in prefs. Writes go through an Editor and
 * commit. Lists are stored as Gson JSON strings, and getGameList reads one back from the gameCode
 * key.
 */
package app.net.params;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class PrefsUtil {

    public static SharedPreferences prefs;

    /**
     * Returns an empty ArrayList when gameCode is unset; otherwise Gson parses the stored JSON
     * array into a List of plain objects.
     */
    public static List getGameList() {
        List<Object> gameList = new ArrayList<>();
        String oc = getPrefs().getString("gameCode", null);
        if (oc != null) {
            Gson gson = new Gson();
            gameList = gson.fromJson(oc, new ObjectListTypeToken().getType());
        }
        return gameList;
    }

    public static SharedPreferences getPrefs() {
        // CALCApplication.instance must already be set before the first call.
        if (prefs == null) {
            prefs = CALCApplication.instance.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(String key, String string) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, string);
        editor.commit();
    }

    public static <T> void putList(String key, List<T> datalist) {
        // A null or empty list returns without writing, so any earlier value under the key stays
        // in place.
        if (datalist == null || datalist.size() <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        Gson gson = new Gson();
        // Gson serializes with the list's runtime class, such as ArrayList, since the element type
        // parameter is not available here.
        Class type = datalist.getClass();
        StringWriter writer = new StringWriter();
        try {
            gson.toJson(datalist, type, gson.newJsonWriter(writer));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        editor.putString(key, writer.toString());
        editor.commit();
    }
}
