/*
 * A text view that always reports itself as focused.
 */
package com.dalvetro.phone.jimmycalc.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class marqueeText extends AppCompatTextView {

    public marqueeText(Context context) {
        super(context);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public marqueeText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returns true whatever the real focus is, so behaviour that TextView runs only while focused,
     * such as marquee scrolling of ellipsized text, keeps running.
     */
    @Override
    public final boolean isFocused() {
        return true;
    }
}
