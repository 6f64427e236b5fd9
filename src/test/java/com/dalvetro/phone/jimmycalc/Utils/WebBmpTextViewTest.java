/*
 * Renders one text with an emoji tag through Utils.WebBmpTextView.renderText and one with a fruit
 * tag through Utils.others.WebBmpTextView.showText, waits until each view holds exactly one
 * ImageSpan, and checks that the plain text keeps the tags as typed, since an ImageSpan draws over
 * its characters without removing them. A StandIn runs around the whole test and is stopped in
 * finally.
 */
package com.dalvetro.phone.jimmycalc.Utils;

import static com.dalvetro.phone.jimmycalc.Activity.StandIn.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bracketed tags shown as images: a square word's emoji from the server, a question's fruit from the app. */
@RunWith(RobolectricTestRunner.class)
public class WebBmpTextViewTest {

    /**
     * Plain unspanned text counts as zero, so until keeps polling until the spans are set.
     */
    private static int imageSpans(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
    }

    @Test
    public void emojiAndFruitTagsBecomeImageSpans() throws Exception {
        StandIn standIn = new StandIn();
        try {
            Context context = RuntimeEnvironment.getApplication();
            WebBmpTextView word = new WebBmpTextView(context);
            word.renderText(context, "你好[e1]");
            com.dalvetro.phone.jimmycalc.Utils.others.WebBmpTextView question =
                    new com.dalvetro.phone.jimmycalc.Utils.others.WebBmpTextView(context);
            question.showText(context, "1+[桃]=");
            until(() -> imageSpans(word) == 1 && imageSpans(question) == 1);
            assertEquals("你好[e1]", word.getText().toString());
            assertEquals("1+[桃]=", question.getText().toString());
        } finally {
            standIn.stop();
        }
    }
}
