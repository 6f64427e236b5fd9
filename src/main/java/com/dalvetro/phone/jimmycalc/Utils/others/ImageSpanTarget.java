/*
 * Receives a bitmap loaded for one bracketed token of a WebBmpTextView. Once loadedCount reaches
 * spanCount, it rebuilds the view's stored text with each collected image as an ImageSpan over its
 * token's range. All state lives in the view, and loads finish asynchronously, so imageSpans fills
 * in completion order, not token order.
 */
package com.dalvetro.phone.jimmycalc.Utils.others;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.prefs.DimenUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageSpanTarget extends CustomTarget<Bitmap> {
    public final WebBmpTextView textView;
    public final int startIndex, endIndex;

    public ImageSpanTarget(WebBmpTextView textView, int start, int end) {
        this.textView = textView;
        startIndex = start;
        endIndex = end;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // ImageFrames is an inner class, so it is created through the view instance; one bitmap
        // makes one frame.
        WebBmpTextView.ImageFrames imageFrames = textView.new ImageFrames();
        imageFrames.frameIndex = 0;

        imageFrames.frameCount = 1;
        imageFrames.start = startIndex;
        imageFrames.end = endIndex;
        imageFrames.frames.add(resource);
        textView.imageSpans.add(imageFrames);
        if (++textView.loadedCount >= textView.spanCount) {
            if (textView.text != null && !textView.text.equals("")) {
                // The text is rebuilt from the stored plain string each time, so spans from
                // earlier rebuilds are dropped.
                SpannableString ss = new SpannableString("" + textView.text);
                int gifCount = 0;
                for (int i = 0; i < textView.imageSpans.size(); i++) {
                    WebBmpTextView.ImageFrames imageFrames2 = textView.imageSpans.get(i);
                    if (imageFrames2.frames.size() > 1)
                        gifCount++;
                    Bitmap bmp = imageFrames2.frames.get(imageFrames2.frameIndex);
                    // The frame cursor wraps around: with frameCount 1 it gives (0+1)%1 = 0, so
                    // the single bitmap is reused.
                    imageFrames2.frameIndex = (imageFrames2.frameIndex + 1) % imageFrames2.frameCount;
                    int size = DimenUtils.getDimenPx(textView.getContext());
                    // Any image that is not already square at the DimenUtils.getDimenPx size is
                    // scaled to that size.
                    if (bmp.getWidth() != size || bmp.getHeight() != size) {
                        if (gifCount != 0)
                            bmp = Bitmap.createScaledBitmap(bmp, size, size, true);
                        else
                            bmp = Bitmap.createScaledBitmap(bmp, size, size, true);
                    }
                    ImageSpan span = new ImageSpan(textView.getContext(), bmp);
                    // A range past the text's end stops the loop, leaving this entry and all later
                    // ones unapplied; the spans placed so far are still shown.
                    if (imageFrames2.end > ss.length())
                        break;
                    ss.setSpan(span, imageFrames2.start, imageFrames2.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(ss);
            }
        }

    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

}
