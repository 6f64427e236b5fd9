/*
 * Checks the values UserPrefs derives from raw string prefs: free games left, login state, grade,
 * and whether the grade was set in the server's year. Each check writes strings through putPref
 * and reads them back through the getters, including strings that don't parse.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks that Home, the pay popups and the grade screen rest on, read from the "calc_Info" prefs. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private final UserPrefs prefs = UserPrefs.getInstance();

    @Test
    public void freeGamesLeftAreTheDailyAllowanceLessTodaysGames() {
        // With no todayGameNum stored, the daily allowance of 3 is all left.
        assertEquals(3, prefs.getFreeGameLeft());
        prefs.putPref("todayGameNum", "1");
        assertEquals(2, prefs.getFreeGameLeft());
        prefs.putPref("todayGameNum", "4");
        // Four games against an allowance of 3 gives 0, not -1.
        assertEquals(0, prefs.getFreeGameLeft());
        prefs.putPref("selfFreeNum", "5");
        prefs.putPref("todaySelfGameNum", "2");
        // The allowance of 5 less 2 games played today gives 3.
        assertEquals(3, prefs.getSelfFreeLeft());
        prefs.putPref("selfFreeNum", "x");
        // An unparsable selfFreeNum still gives 3 with 2 games played, the same as when the
        // allowance was 5.
        assertEquals(3, prefs.getSelfFreeLeft());
    }

    @Test
    public void loginAndGradeStates() {
        assertFalse(prefs.isLoggedIn());
        // With no User_Grade stored the getter returns 3.
        assertEquals(3, prefs.getUserGrade());
        prefs.putPref("User_ID", "42");
        prefs.putPref("User_Grade", "-1");
        // Storing a User_ID is what turns isLoggedIn from false to true.
        assertTrue(prefs.isLoggedIn());
        // The stored string is not returned as it is: "-1" and "false" both give 1, and "0" gives
        // 2.
        assertEquals(1, prefs.getUserGrade());
        prefs.putPref("User_Grade", "false");
        assertEquals(1, prefs.getUserGrade());
        prefs.putPref("User_Grade", "0");
        assertEquals(2, prefs.getUserGrade());
        // The grade counts as changed this year when its time falls in the server time's year.
        prefs.putPref("User_GradeSetTime", "0");
        // A set time of "0" with no server time stored does not count.
        assertFalse(prefs.isGradeSetToday());
        prefs.putPref("User_ServerTime", "1704153600");
        prefs.putPref("User_GradeSetTime", "1719792000");
        // Both set times are compared with the same server time, and only this one falls in its
        // year.
        assertTrue(prefs.isGradeSetToday());
        prefs.putPref("User_GradeSetTime", "1688169600");
        assertFalse(prefs.isGradeSetToday());
    }
}
