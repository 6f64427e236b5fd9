package com.dalvetro.phone.jimmycalc.application;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Utils.WebBmpTextView;

/**
 * Input field twin of WebBmpTextView: the same [name] tag to emoji image rendering, but a touch
 * focuses it, so the user can edit what speech or the emoji picker put into it.
 */
public class WebBmpCanTouchTextView extends WebBmpTextView {

    public WebBmpCanTouchTextView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public WebBmpCanTouchTextView(Context context, AttributeSet attr) {
        super(context, attr);
        setFocusableInTouchMode(true);
    }

    public WebBmpCanTouchTextView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        setFocusableInTouchMode(true);
    }

    /** Shows text with its [name] tags as emoji images (the view that callers pass is not needed for that). */
    public final void setEmojiText(Context context, View anchor, String text) {
        renderText(context, text);
    }
}
