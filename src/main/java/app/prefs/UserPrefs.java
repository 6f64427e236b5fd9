/*
 * Reads and writes the user's state as strings in a private SharedPreferences file, with every key
 * prefixed by calc_. From it the code derives free games left, coins, score, login and music
 * flags, a grade code, and a slot index that depends on game type and the month of the stored
 * server time. Numbers are parsed from strings and fall back to defaults when parsing fails.
 * Static helpers test for blank text, map scores to grade codes and build a voice file path.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import helper.QuestionHelper;

public final class UserPrefs {

    public static volatile UserPrefs instance;

    public UserPrefs() {
        new Random();
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Removes newlines, then is true only if every remaining character is a plain space, so an
     * empty string counts as blank but a tab does not.
     */
    public static boolean isBlank(String content) {
        boolean blank = false;
        if (content.contains("\n")) {
            content = content.replace("\n", "");
        }
        for (int i = 0; i < content.length(); i++) {
            if (!String.valueOf(content.charAt(i)).equals(" ")) {
                return blank;
            }
        }
        blank = true;
        return blank;
    }

    /**
     * Maps a numeric score string to a code that does not follow score order: up to 1999 gives 0,
     * 2000 to 4999 gives 3, 5000 to 9999 gives 2, and 10000 and above gives 1. For example, "7500"
     * gives 2, and non-numeric text gives 0.
     */
    public static int scoreToGrade(String score) {
        int grade = 0;
        try {
            if (Integer.parseInt(score) <= 1999) {
                grade = 0;
            } else if (Integer.parseInt(score) >= 2000 && Integer.parseInt(score) < 5000) {
                grade = 3;
            } else if (Integer.parseInt(score) >= 5000 && Integer.parseInt(score) < 10000) {
                grade = 2;
            } else if (Integer.parseInt(score) >= 10000) {
                grade = 1;
            }
        } catch (Exception e) {
        }
        return grade;
    }

    /**
     * Free games left is the allowance minus today's count, never below 0: an allowance of 3 with
     * 1 played gives 2. If the allowance fails to parse, both values stay at 3 and 0.
     */
    public final int getFreeGameLeft() {
        int freeNum = 3;
        int todayGameNum = 0;
        try {
            freeNum = Integer.parseInt(getPref("freeNum", "3"));
            todayGameNum = Integer.parseInt(getPref("todayGameNum", "0"));
        } catch (Exception e) {
        }

        return todayGameNum < freeNum ? freeNum - todayGameNum : 0;
    }

    /**
     * Same arithmetic as getFreeGameLeft, applied to the self-game keys.
     */
    public final int getSelfFreeLeft() {
        int selfFreeNum = 3;
        int todaySelfGame = 0;
        try {
            selfFreeNum = Integer.parseInt(getPref("selfFreeNum", "3"));
            todaySelfGame = Integer.parseInt(getPref("todaySelfGameNum", "0"));
        } catch (Exception e) {
        }

        return todaySelfGame < selfFreeNum ? selfFreeNum - todaySelfGame : 0;
    }

    /**
     * Mode 0 is MODE_PRIVATE. getPref and putPref share the file name and key prefix, so both must
     * change together.
     */
    public final String getPref(String key, String defaultValue) {
        return CALCApplication.instance.getSharedPreferences("calc_Info", 0).getString("calc_" + key, defaultValue);
    }

    /**
     * Compares only the year of the stored grade-set time with the year of the stored server time,
     * both in epoch seconds; a missing server time falls back to the device clock.
     */
    public final boolean isGradeSetToday() {
        if (QuestionHelper.prefEquals("User_GradeSetTime", "0", "0")) {
            return false;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        long serverTime = Long.parseLong(getInstance().getPref("User_ServerTime", String.valueOf(currentTime)));
        String serverYear = AppUtils.formatYear(serverTime);
        String gradeSetYear = AppUtils.formatYear(Long.parseLong(getInstance().getPref("User_GradeSetTime", "")));
        return gradeSetYear.equals(serverYear);
    }

    // False from March to August, true for the other months
    public final boolean isOffSeason() {
        long currentTime = System.currentTimeMillis() / 1000;
        long serverTime = Long.parseLong(getInstance().getPref("User_ServerTime", String.valueOf(currentTime)));
        serverTime *= 1000;
        // The stored server time is in seconds and is scaled to milliseconds; the month is taken
        // in the default time zone.
        String month = new SimpleDateFormat("MM").format(new Date(serverTime));
        return !(month.equals("03") || month.equals("3") || month.equals("04") || month.equals("4") || month.equals("05") || month.equals("5") || month.equals("06") || month.equals("6") || month.equals("07") || month.equals("7") || month.equals("08") || month.equals("8"));
    }

    public final int getCoin() {
        int coin = 0;
        try {
            coin = Integer.parseInt(getPref("User_Coin", "0"));
        } catch (Exception ignored) {
        }
        return coin;
    }

    public final int getScore() {
        int score = 0;
        try {
            score = Integer.parseInt(getPref("User_Score", "0"));
        } catch (Exception ignored) {
        }
        return score;
    }

    // Returns whether the user is logged-in or not
    public final boolean isLoggedIn() {
        return !getPref("User_ID", "").equals("");
    }

    // Returns 3 if no grade is stored, 1 if it is "-1" or "false", otherwise 2
    public final int getUserGrade() {
        if (getPref("User_Grade", "").equals("")) {
            return 3;
        }
        if (!getPref("User_Grade", "").equals("-1") && !getPref("User_Grade", "").equals("false")) {
            return 2;
        }
        return 1;
    }

    // Returns if music is enabled or not
    public final boolean isMusicEnabled() {
        // Only the exact string false turns music off; a missing key counts as enabled.
        return !getPref("User_PlayMusic", "").equals("false");
    }

    // Returns avatar url
    public final String getAvatarUrl(String tx) {
        String baseUrl = "https://cdn.example/imgs/avatar/";
        String txUrl;
        // Any value without "tx-" is replaced by a fixed default avatar id.
        if (!tx.contains("tx-")) {
            txUrl = "tx-10030";
        } else {
            txUrl = tx;
        }
        return QuestionHelper.concat(baseUrl, txUrl, ".jpeg");
    }

    public final void putPref(String key, String value) {
        Context context = CALCApplication.instance;
        SharedPreferences.Editor editor = context.getSharedPreferences("calc_Info", 0).edit();
        editor.putString("calc_" + key, value);
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }

    public static String getVoiceFilePath(Context context) {
        // The file name is appended straight to the path string with no separator, so the result
        // ends in voice.mp3 beside that entry rather than inside it.
        return context.getFileStreamPath("jimmy_compet").getPath() + "voice.mp3";
    }

    /**
     * Gives 0 for types up to 0 and 11 for types above 6. Types 1 to 6 take two slots each, the
     * odd one from March to August: type 3 gives 5 in May and 4 in January.
     */
    public final int getSlotIndex(int gameType) {
        int slot = 0;
        if (gameType <= 0) {
            slot = 0;
        } else if (gameType <= 6) {
            slot = ((gameType - 1) * 2);
            if (!isOffSeason()) {
                slot += 1;
            }
        } else {
            slot = 11;
        }
        return slot;
    }

}
