/*
 * A TextView that scrolls its single line as a marquee from creation on. Each of the three
 * constructors applies the same setup, and the view reports focus unconditionally.
 */
package com.dalvetro.phone.jimmycalc.Utils.others;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {

        super(context);

        // Marquee scrolling needs the view to be selected and single-line, which the following
        // calls provide; the repeat limit stops it after 10 passes.
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        this.setMarqueeRepeatLimit(10);

        this.setSelected(true);

        this.setSingleLine();

        // The view starts with a run of spaces as its text, which later setText calls replace.
        this.setText("                                                                              ");

    }

    public MarqueeTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        this.setMarqueeRepeatLimit(10);

        this.setSelected(true);

        this.setSingleLine();

        this.setText("                                                                              ");

    }

    /**
     * This constructor repeats the setup of the other two, so any change must be made in all
     * three.
     */
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        this.setMarqueeRepeatLimit(10);

        this.setSelected(true);

        this.setSingleLine();

        this.setText("                                                                              ");

    }

    @Override
    public final boolean isFocused() {

        return true;//always report focus so the marquee keeps scrolling

    }
}
