/*
 * Inflates a layout and finds a view by literal resource ids under Robolectric, then checks that
 * the view found is the one named coin_consume_cancel and that the generated
 * R.layout.coin_consume_check still equals the literal.
 */
package com.dalvetro.phone.jimmycalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code inflates layouts and finds views by the first commit's numbers: aapt must keep them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {
    @Test
    public void layoutAndViewFoundByTheirFixedNumbers() {
        // With a null root the inflated tree comes back unattached, and findViewById searches it
        // directly.
        View popup = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131492986, null);
        TextView cancel = popup.findViewById(2131296389);
        assertNotNull(cancel);
        assertEquals("coin_consume_cancel", popup.getResources().getResourceEntryName(cancel.getId()));
        assertEquals(2131492986, R.layout.coin_consume_check);
    }
}
