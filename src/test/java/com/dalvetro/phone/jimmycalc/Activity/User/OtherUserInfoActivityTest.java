/*
 * Opens OtherUserInfoActivity as a row in the square would (a fromId and earnest "0"), against
 * StandIn. Setup stores the level table, records the first account's id, name and head as the user
 * to view, registers again, gives the viewed account coins worth a badge and waits for the
 * profile's name and like count. The tests cover liking once and opening the liker's own profile,
 * a report that needs text, and the letter, ship and record buttons, whose intents must all carry
 * the viewed user. A profile opened with earnest "1" is checked to start nothing from the ship
 * button.
 */
package com.dalvetro.phone.jimmycalc.Activity.User;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;
import com.dalvetro.phone.jimmycalc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.MathApi;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/** Another user's profile as a square row opens it (fromId, earnest "0"), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {
    private StandIn standIn;
    private String otherId;
    private String otherName;
    private String otherHead;
    private OtherUserInfoActivity screen;

    @Before
    public void open() throws Exception {
        AppUtils.toast = null;
        standIn = new StandIn();
        MathApi.getInstance().getPointLevel(standIn); // the level table as Home stores it (1008)
        standIn.reply();
        // Read before registering again, so these keep the first account as the user to view.
        otherId = UserPrefs.getInstance().getPref("User_ID", "");
        otherName = UserPrefs.getInstance().getPref("User_Name", "");
        otherHead = UserPrefs.getInstance().getPref("User_Head", "");
        MathApi.getInstance().register(standIn);
        standIn.reply();
        standIn.server.give(otherId, "coin", 2000); // a badge from 2000
        screen = profile("0");
        // The name and like count come from separate replies, so both are awaited.
        until(() -> screen.nameText.getText().length() > 0 && screen.likeCountText.getText().length() > 0);
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private OtherUserInfoActivity profile(String earnest) {
        Intent intent = new Intent().putExtra("fromId", otherId).putExtra("earnest", earnest);
        return Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
    }

    /**
     * Returns the intent the tap started, or null if it started nothing.
     */
    private Intent tap(int id) {
        AppUtils.lastClickTime = 0;
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aLikeCountsOnceAndItsRowOpensTheLikersOwnProfile() throws Exception {
        assertEquals(otherName, screen.nameText.getText().toString());
        assertEquals("(0)", screen.likeCountText.getText().toString());
        assertNotNull(screen.rankIcon.getDrawable()); // shown after the level table that Home stores
        tap(R.id.imageA3);
        // The count updates only once the like reply arrives; a second like is refused with a
        // toast.
        until(() -> screen.likeCountText.getText().toString().equals("(1)"));
        tap(R.id.imageA3);
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());

        // The like list fills on its own, with a single row for the one liker.
        until(() -> screen.recyclerView.getChildCount() == 1);
        screen.recyclerView.getChildAt(0).findViewById(R.id.like_item_layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyUserInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aReportNeedsTextAndIsSentWhileTheOtherButtonsWait() throws Exception {
        // The first button opens the report form in contentLayout.
        tap(R.id.imageA1);
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        // While the report form is open, the ship button starts nothing.
        assertNull(tap(R.id.imageA5));
        tap(R.id.signature);
        // An empty report is refused before anything is sent to the server.
        assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.change_text)).setText("说脏话");
        tap(R.id.signature);
        // The form is hidden only after the report reply arrives.
        until(() -> screen.contentLayout.getVisibility() == View.INVISIBLE);
        assertEquals("已成功投诉该用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLetterShipAndRecordButtonsOpenTheirScreensForThisUser() throws Exception {
        MathApi.getInstance().getStarDistance(); // the star table, as the launch screen stores it
        until(() -> !UserPrefs.getInstance().getPref("StarDistance", "").isEmpty());
        // Reopened because the first profile was built before the star table existed, so its title
        // could not show a star.
        screen = profile("0");
        until(() -> screen.titleText.getText().length() > 0); // the viewed user's star (1042)
        assertEquals("", UserPrefs.getInstance().getPref("SpaceShip_Info", "")); // the player's own ship info stays
        Intent letter = tap(R.id.imageA4);
        assertEquals(PrivateLetterActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals(otherId, letter.getStringExtra("frrId"));
        assertEquals(otherName, letter.getStringExtra("User_Name"));
        assertEquals(otherHead, letter.getStringExtra("User_Head"));
        Intent ship = tap(R.id.imageA5);
        assertEquals(OtherSpaceShipActivity.class.getName(), ship.getComponent().getClassName());
        // Both extras are checked together as one string: the viewed id and earnest "0".
        assertEquals(otherId + " 0", ship.getStringExtra("fromId") + " " + ship.getStringExtra("earnest"));
        for (int id : new int[]{R.id.battleRecordLayout, R.id.battleHistoryLayout}) {
            Intent record = tap(id);
            assertEquals(BattleRecordActivity.class.getName(), record.getComponent().getClassName());
            assertEquals(otherId, record.getStringExtra("userid"));
        }
        // The second button closes the profile screen.
        tap(R.id.imageA2);
        assertTrue(screen.isFinishing());

        // Opened from the earnest square ("1"), the ship button opens nothing.
        screen = profile("1");
        // With earnest "1" the ship button starts no activity.
        assertNull(tap(R.id.imageA5));
    }
}
