package app.level;

import com.dalvetro.phone.jimmycalc.R;

import app.prefs.UserPrefs;

/**
 * The level badge that Home shows beside a score, by the same score bands as the battle record's
 * icons (UserPrefs.scoreToGrade): 1 level_x, 2 level_b, else level_t.
 */
public final class LevelBadges {

    public static int badgeFor(int score) {
        switch (UserPrefs.scoreToGrade(String.valueOf(score))) {
            case 1:
                return R.drawable.level_x;
            case 2:
                return R.drawable.level_b;
            default:
                return R.drawable.level_t;
        }
    }
}
