/*
 * Shows question text in which bracketed names such as [苹果] become images. showText finds each
 * token, starts an ImageLoader bitmap load for it, and hands each result to an ImageSpanTarget
 * that writes back into this view's public fields. Text with no tokens is shown at once; otherwise
 * only the targets set the text.
 */
package com.dalvetro.phone.jimmycalc.Utils.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalvetro.phone.jimmycalc.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.ImageLoader;

public class WebBmpTextView extends AppCompatEditText {

    @SuppressLint("NewApi")
    public WebBmpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Not focusable by touch, so tapping it does not start editing.
        this.setFocusableInTouchMode(false);
    }

    public WebBmpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusableInTouchMode(false);
    }

    public WebBmpTextView(Context context) {
        super(context);
        this.setFocusableInTouchMode(false);
    }

    public int spanCount = 0, loadedCount = 0;
    public String text;

    /**
     * Holds one image for a token: its bitmap frames, a cursor over them, and the [start, end)
     * character range the span covers.
     */
    public  final class ImageFrames {
        public ImageFrames() {
            frameIndex = 0;
            frameCount = 0;
            end = 0;
            start = 0;
            frames = new ArrayList<Bitmap>();
        }
        public ArrayList<Bitmap> frames;
        public int frameIndex;
        public int frameCount;
        public int start, end;
    }
    public ArrayList<ImageFrames> imageSpans = null;

    public final void showText(Context context, String text) {
        // Null text becomes "???"; a null context returns before any state is reset, leaving the
        // previous content.
        if (text == null)
            text = "???";
        if(context == null)
            return;
        imageSpans = new ArrayList<ImageFrames>();
        this.text = text;
        // each [name] token is replaced by the matching image once it is loaded
        String regex = "\\[[^\\]]+\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(text);
        loadedCount = 0;
        if (m != null)
            spanCount = m.groupCount();
        boolean hasEmo = false;
        while (m.find()) {
            String s = m.group();
            String name = s.replace("[", "");
            name = name.replace("]", "");
            // For "2[苹果]" the token runs from start 1 to end 5, the exclusive range later given to
            // setSpan.
            int start = m.start();
            int end = m.end();
            int id = 0;
            switch (name) {
                case "桃": {
                    id = R.drawable.peach;
                    break;
                }
                case "梨": {
                    id = R.drawable.pear;
                    break;
                }
                case "苹果": {
                    id = R.drawable.apple;
                    break;
                }
            }
            ImageLoader.with(context).asBitmap().load(id).into(new ImageSpanTarget(WebBmpTextView.this, start, end));
            hasEmo = true;
        }

        // With no tokens no target will run, so the plain text is set here.
        if (!hasEmo)
            setText(this.text);

    }

}
