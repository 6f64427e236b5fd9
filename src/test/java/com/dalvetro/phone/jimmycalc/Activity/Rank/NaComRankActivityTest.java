/*
 * Fills a StandIn server with twelve players, gives the first a competition result, then opens
 * NaComRankActivity and checks each tab's row 0 and its paging. The today and helpfulness tabs are
 * also driven through a failed page-2 request: the calc.server property is pointed at a closed
 * port, the scroll fails, the property is restored, and a second scroll loads the page. Each tab
 * starts at 11 rows and reaches 13.
 */
package com.dalvetro.phone.jimmycalc.Activity.Rank;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.StandIn;
import com.dalvetro.phone.jimmycalc.R;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.net.MathApi;
import app.prefs.UserPrefs;
import app.ranking.HeatRankingFragment;
import app.ranking.RankFragment;
import app.ranking.RankingFragment;

/** The rankings: three tabs (today 1010, world 1011, helpfulness 1037), row 0 the player, 10 rows a page. */
@RunWith(RobolectricTestRunner.class)
public class NaComRankActivityTest {
    private StandIn standIn;

    @After
    public void stop() {
        standIn.stop();
    }

    /** Row 0's rank and score text once the list is laid out. */
    private static String rowZero(RecyclerView list, int scoreId, int rankId) {
        // Runs 100 ms of looper time so the list lays out and position 0 has a view holder;
        // without it the lookup returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Returns the rank, one space, then the score text, such as "1 " followed by the score
        // label.
        return ((TextView) row.findViewById(rankId)).getText() + " " + ((TextView) row.findViewById(scoreId)).getText();
    }

    /** Page 2 fails while nothing listens at the server's address; the next scroll asks for it again. */
    private static void failThenScrollAgain(RecyclerView list, int rows, BooleanSupplier failed) throws Exception {
        // Kept so the real address can be restored after the failure.
        String server = System.getProperty("calc.server");
        // Port 0 yields a free port, and the socket closes with the try block, so nothing listens
        // there and the request cannot connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("calc.server", "http://127.0.0.1:" + free.getLocalPort());
        }
        // Scrolling to the last row asks for page 2, which fails against the closed port.
        list.scrollToPosition(rows);
        until(failed);
        System.setProperty("calc.server", server);
        // Scrolling back to the top and down again gives the listener a new end-of-list event, now
        // with the real address.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(rows);
    }

    @Test
    public void tabsShowTheirOwnRankingAndScrollingLoadsTheNextPage() throws Exception {
        standIn = new StandIn();
        // The account StandIn created first, which later receives the result.
        String opponent = UserPrefs.getInstance().getPref("User_ID", "");
        for (int i = 0; i < 11; i++) { // 12 players, the app's the last
            MathApi.getInstance().register(standIn);
            standIn.reply();
        }
        MathApi.getInstance().submitCompeteResult(opponent, "game1", "40", "20", standIn); // +2: first today and in the world
        standIn.reply();

        ActivityController<NaComRankActivity> controller = Robolectric.buildActivity(NaComRankActivity.class).setup();
        NaComRankActivity screen = controller.get();
        RankFragment today = (RankFragment) screen.fragments.get(0);
        // 11 rows: row 0 is the player, followed by 10 of the 12 players.
        until(() -> today.rankList.size() == 11); // the player, then page 1
        assertEquals("1 今日积分: 2", rowZero(today.recyclerView, R.id.tv_rank_score, R.id.tv_rank_index));

        until(() -> System.currentTimeMillis() - today.firstLoadTime >= 200); // page 2 waits 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the scroll listener comes
        // Failure shows as page 2 having been requested while page stays 1.
        failThenScrollAgain(today.recyclerView, today.rankList.size(), () -> today.loadedPages.contains(2) && today.page == 1);
        // 13 rows = the player's row, plus the 10 on page 1, plus the last 2 on page 2.
        until(() -> today.rankList.size() == 13);
        assertEquals(2, today.page);

        screen.secondTabIcon.performClick();
        RankingFragment world = (RankingFragment) screen.fragments.get(1);
        until(() -> world.entries.size() == 11);
        assertEquals("1 积分: 2", rowZero(world.recyclerView, R.id.coinTv, R.id.orderTv));

        screen.thirdTabIcon.performClick();
        HeatRankingFragment help = (HeatRankingFragment) screen.fragments.get(2);
        until(() -> help.ncwList.size() == 11);
        // The app's user registered last and has 0 helpfulness, so it ranks 12 of 12.
        assertEquals("12 热心: 0", rowZero(help.rv, R.id.i_ncw_score, R.id.i_ncw_rank));
        until(() -> System.currentTimeMillis() - help.time >= 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        failThenScrollAgain(help.rv, help.ncwList.size(), () -> help.requestPager.contains(2) && help.page == 1);
        until(() -> help.ncwList.size() == 13);
        controller.pause().stop().destroy();
    }
}
