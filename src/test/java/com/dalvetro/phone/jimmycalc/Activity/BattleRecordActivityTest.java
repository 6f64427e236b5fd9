package com.dalvetro.phone.jimmycalc.Activity;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.prefs.UserPrefs;

/** A player's battle record: the profile (1003) and the list (1018) from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BattleRecordActivityTest {
    private StandIn standIn;

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void recordsOfTheUserAreListedAndARowOpensTheOpponent() throws Exception {
        standIn = new StandIn();
        // Creating the StandIn already leaves an account in the prefs, whose id and name are read
        // here as the opponent's.
        String opponent = UserPrefs.getInstance().getPref("User_ID", "");
        String opponentName = UserPrefs.getInstance().getPref("User_Name", "");
        MathApi.getInstance().register(standIn);
        standIn.reply();
        // After the registration, User_ID holds the new account, which is the player whose record
        // is shown.
        String me = UserPrefs.getInstance().getPref("User_ID", "");
        MathApi.getInstance().submitCompeteResult(opponent, "game3", "40", "20", standIn); // a won battle, 1009
        standIn.reply();

        // The screen shows the record of the user given in the "userid" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleRecordActivity.class).putExtra("userid", me);
        ActivityController<BattleRecordActivity> controller = Robolectric.buildActivity(BattleRecordActivity.class, intent).setup();
        BattleRecordActivity screen = controller.get();
        // Waits until both the list (one row) and the profile (nickname matching User_Name) have
        // loaded.
        until(() -> screen.adapter.getItemCount() == 1 && UserPrefs.getInstance().getPref("User_Name", "").equals(screen.myNickname));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's layout
        BattleRecordActivity.BattleRecordAdapter.RecordViewHolder row =
                (BattleRecordActivity.BattleRecordAdapter.RecordViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("神机判断", row.gameName.getText().toString());
        assertEquals(opponentName, row.rightName.getText().toString());
        // The winner's score change shows as +2 and the loser's as -1.
        assertEquals("+2", row.leftScoreChange.getText().toString());
        assertEquals("-1", row.rightScoreChange.getText().toString());

        row.rightLayout.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the opponent's id in the "fromId" extra.
        assertEquals(opponent, profile.getStringExtra("fromId"));
        controller.pause().stop().destroy();
    }
}
