package com.dalvetro.phone.jimmycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battle result screens inflate layouts, find views and set drawables by fixed numbers. */
@RunWith(RobolectricTestRunner.class)
public class PlayResourceNumbersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private void assertViews(int[] layouts, int[] ids, Class<?>... types) {
        for (int layout : layouts) {
            View root = inflate(layout);
            for (int i = 0; i < ids.length; i++) {
                assertTrue(types[i].isInstance(root.findViewById(ids[i])));
            }
        }
    }

    @Test
    public void resultScreensFindTheirViewsByNumberInEveryVariant() {
        assertViews(new int[] {2131492898, 2131492963}, new int[] {2131297309, 2131296720, 2131296586},
                TextView.class, ImageView.class, ImageView.class);
        assertViews(new int[] {2131492903, 2131492904}, new int[] {2131296603, 2131297270, 2131297271, 2131296698},
                ImageView.class, ImageView.class, TextView.class, ImageView.class);
        assertViews(new int[] {2131492899, 2131492900}, new int[] {2131297249, 2131297250, 2131296687},
                ImageView.class, TextView.class, ImageView.class);
    }

    @Test
    public void stonePopupIsOneLayoutUnderItsNumberAndTheTrainingName() {
        assertViews(new int[] {2131493007}, new int[] {2131296521, 2131296519, 2131296522, 2131296516, 2131296518},
                RelativeLayout.class, ImageView.class, ImageView.class, TextView.class, TextView.class);
        assertEquals(2131493007, R.layout.gem_card_detail_layout);
        assertEquals(2131296519, R.id.Dialog_Stone_Desc_Iv_Next);
        // the stone and description art: e, g, s, u in both stone screens
        int[] numbers = {2131230832, 2131230833, 2131230834, 2131230835, 2131230905, 2131230906,
                2131230907, 2131230908, 2131230909, 2131230910, 2131230911, 2131230912, 2131230872};
        for (int number : numbers) {
            assertEquals("drawable", context.getResources().getResourceTypeName(number));
            context.getDrawable(number);
        }
        assertEquals(2131230832, R.drawable.ic_earth_stone);
        assertEquals(2131230908, R.drawable.ic_stone_desc_universe);
    }
}
