/*
 * Rolls a random avatar in RandomHeadActivity, sets it with a free change against a StandIn
 * server, and confirms it by reading the profile back. StandIn is created inside the test, so stop
 * assumes the test got past its first line.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvetro.phone.jimmycalc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.prefs.UserPrefs;

/** A random avatar rolled and set (1007) with a free change, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RandomHeadActivityTest {

    private StandIn standIn;

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void aRolledAvatarIsSetWithAFreeChange() throws Exception {
        standIn = new StandIn();
        ActivityController<RandomHeadActivity> screen = Robolectric.buildActivity(RandomHeadActivity.class).setup();
        RandomHeadActivity activity = screen.get();
        activity.findViewById(R.id.random_head_change_button).performClick();
        int head = activity.pendingHeadId;
        // Accepts ids from 10000 to 12462 except 11050 and 11685, and reports the id on failure.
        assertTrue(String.valueOf(head), head >= 10000 && head <= 12462 && head != 11050 && head != 11685);

        activity.findViewById(R.id.random_head_button).performClick();
        activity.findViewById(R.id.random_head_pay_buy).performClick();
        // The screen finishing marks the set as done before the profile is read.
        until(activity::isFinishing);
        screen.pause().stop().destroy();
        // One free change is used, leaving 4.
        assertEquals("4", UserPrefs.getInstance().getPref("setFreeHeadNum", ""));
        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), standIn);
        standIn.reply();
        // The server stores the head as the id with a tx- prefix.
        assertEquals("tx-" + head, UserPrefs.getInstance().getPref("User_Head", ""));
    }
}
