/*
 * Shows text in an edit text that a touch cannot focus, with each [name] tag covered by an emoji
 * image loaded from a remote path. renderText resets the shared counters and span list and starts
 * one Glide load per tag, each with an EmojiTarget that carries the tag's character range. The
 * targets fill spans and then set the spannable text. Text without tags is set directly.
 */
package com.dalvetro.phone.jimmycalc.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

public class WebBmpTextView
        extends AppCompatEditText {
    /**
     * The raw text with its [name] tags. EmojiTarget builds its spannable from this, so the tags
     * remain in the string and are only covered by images.
     */
    public String text;
    public int total = 0;
    public int loaded = 0;

    // Frames of one emoji and the text range it replaces
    public static final class EmojiFrames {
        public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        public int index = 0;
        public int count = 0;
        public int end = 0;
        public int start = 0;
    }

    /**
     * Null until renderText runs; each call replaces it with a new, empty list.
     */
    public ArrayList<EmojiFrames> spans = null;

    // Loads an image for every [name] tag; without tags the plain text is shown
    public final void renderText(Context context, String str) {
        // A null string is shown as "???", while a null context returns before any state is
        // touched.
        if (str == null) str = "???";
        if (null == context) return;
        spans = new ArrayList<EmojiFrames>();
        text = str;
        // Matches "[" followed by one or more characters other than "]" and then "]". For example,
        // "hi [smile]!" matches [smile] from 3 to 10, end exclusive.
        Matcher m = Pattern.compile("\\[[^\\]]+\\]").matcher(text);
        boolean needLoads = false;
        loaded = 0;
        if (m != null) {
            total = m.groupCount();
        }
        while (m.find()) {
            String result = m.group().replace("[", "").replace("]", "");
            int start = m.start();
            int stop = m.end();
            // The file name is the tag text without its brackets, but the range given to
            // EmojiTarget includes the brackets, so the image covers the whole tag.
            Glide.with(context).asBitmap().load("https://static.example/imgs/emoji/emojipic/" + result + ".png")
                    .into(new EmojiTarget(this, start, stop));
            needLoads = true;
        }
        if (!needLoads) {
            setText(text);
        }
    }

    @SuppressLint({"NewApi"})
    public WebBmpTextView(Context context) {
        // Every constructor turns off focus in touch mode, so tapping the view does not give it
        // focus.
        super(context);
        this.setFocusableInTouchMode(false);
    }

    @SuppressLint({"NewApi"})
    public WebBmpTextView(Context context, AttributeSet attr) {
        super(context, attr);
        this.setFocusableInTouchMode(false);
    }

    @SuppressLint({"NewApi"})
    public WebBmpTextView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        this.setFocusableInTouchMode(false);
    }

}
