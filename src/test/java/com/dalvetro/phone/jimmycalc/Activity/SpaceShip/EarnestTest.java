/*
 * Checks the help-record list. Setup has a new account make twelve one-unit helps to two other
 * accounts, and the test then pages them by pulling down and loading more, and opens a row's ship.
 * Each send's reply is awaited before the next, so the records are made in a fixed order. The list
 * state is read straight from the activity's chargeList and page fields.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.register;
import static com.dalvetro.phone.jimmycalc.Activity.WeChatAndPayTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.prefs.UserPrefs;

/** The earnest square: the fuel help records (1045) of the stand-in, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class EarnestTest {
    private StandIn standIn;
    private ActivityController<EarnestActivity> screen;

    @Before
    public void start() throws Exception {
        standIn = new StandIn();
        // Read before register() runs, so it holds the account that existed at start; register()
        // returns each new account's ID.
        String first = UserPrefs.getInstance().getPref("User_ID", "");
        String second = register();
        String me = register();
        // The twelve units given here cover the twelve one-unit sends below.
        standIn.server.give(me, "s", 12);
        // Six one-unit helps fill each of the two tanks: twelve records, the latest first.
        for (String other : new String[]{first, second}) {
            for (int i = 0; i < 6; i++) {
                MathApi.getInstance().sendEarthStone(me, other, "1", standIn);
                standIn.reply();
            }
        }
    }

    @After
    public void stop() {
        screen.pause().stop().destroy();
        standIn.stop();
    }

    @Test
    public void helpRecordsArePagedByPullingAndARowOpensThatUsersShip() throws Exception {
        screen = Robolectric.buildActivity(EarnestActivity.class).setup();
        EarnestActivity activity = screen.get();
        // The first load fills one page: ten of the twelve records.
        settleUntil(() -> activity.chargeList.size() == 10);
        SmartRefreshLayout layout = activity.findViewById(R.id.earnestRecycledView);
        layout.autoRefresh();
        // Pulling down brings in the rest: 10 + 2 = 12 rows, with page advanced to 2.
        settleUntil(() -> activity.chargeList.size() == 12);
        assertEquals(2, activity.page);

        View row = activity.recyclerView.getLayoutManager().findViewByPosition(0);
        // Records run latest first and the last six went to second, so row 0 names that account.
        assertEquals("同学002", ((TextView) row.findViewById(R.id.nicknameText)).getText().toString());
        assertEquals("帮助Ta添加100kg燃料", ((TextView) row.findViewById(R.id.cBoxMessageText)).getText().toString());
        row.performClick();
        // The row's click starts the ship screen with that record's uid as fromId and earnest "1",
        // the same extras OtherSpaceShipTest opens it with.
        Intent ship = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherSpaceShipActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(activity.chargeList.get(0).getUid(), ship.getStringExtra("fromId"));
        assertEquals("1", ship.getStringExtra("earnest"));

        // Load-more is started only after the refresh has settled back to the None state.
        settleUntil(() -> layout.getState() == RefreshState.None);
        layout.autoLoadMore();
        // After load-more, chargeList must hold exactly 2 rows.
        settleUntil(() -> activity.chargeList.size() == 2);
    }
}
