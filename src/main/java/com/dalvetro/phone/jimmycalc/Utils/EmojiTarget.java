/*
 * Receives one emoji bitmap from Glide for one character range of a WebBmpTextView and records it
 * on that view. When the view's loaded count reaches its total, it rebuilds the whole text with an
 * ImageSpan over each recorded range. The view owns the shared state (text, spans, loaded, total),
 * and each target that renderText creates appends to it.
 */
package com.dalvetro.phone.jimmycalc.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.prefs.DimenUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class EmojiTarget
        extends CustomTarget<Bitmap> {
    public final WebBmpTextView view;
    public final int start;
    public final int end;

    /**
     * Nothing to release here: the bitmap is handed to the view's span list in onResourceReady and
     * is not kept by the target.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {

    }

    // Stores the loaded emoji and, once enough have arrived, sets the text with image spans
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) resource;
        // Each load adds one single-frame entry; with count 1, the index step below always wraps
        // back to 0.
        WebBmpTextView.EmojiFrames ef = new WebBmpTextView.EmojiFrames();
        ef.index = 0;
        ef.count = 1;
        ef.start = start;
        ef.end = end;
        ef.bitmaps.add(bitmap);
        view.spans.add(ef);
        view.loaded += 1;

        // spans is in arrival order, which can differ from text order; each entry carries its own
        // start and end, so the placement of spans does not depend on that order.
        if (view.loaded >= view.total) {
            final WebBmpTextView wbtv = this.view;
            String str = wbtv.text;
            // A missing or empty text leaves the view as it is.
            if (str == null || str.equals("")) return;
            SpannableString spannable = new SpannableString("" + wbtv.text);
            int mapId = 0;
            for (int i = 0; i < wbtv.spans.size(); i++) {
                WebBmpTextView.EmojiFrames f = wbtv.spans.get(i);
                if (f.bitmaps.size() > 1) mapId += 1;
                Bitmap bmp = f.bitmaps.get(f.index);
                f.index = ((f.index + 1) % f.count);
                // Each bitmap is scaled to a square of the size DimenUtils returns, so a 72×72
                // image becomes size×size. An image that is already that size is used as it is.
                int size = DimenUtils.getDimenPx(wbtv.getContext());
                if (bmp.getWidth() != size || bmp.getHeight() != size) {
                    if (mapId != 0) {
                        bmp = Bitmap.createScaledBitmap(bmp, (int) size, (int) size, true);
                    } else {
                        bmp = Bitmap.createScaledBitmap(bmp, (int) size, (int) size, true);

                    }
                }
                ImageSpan span = new ImageSpan(wbtv.getContext(), bmp);
                // Stops at the first range that ends past the text, so no later entry gets a span
                // either.
                if (f.end > spannable.length()) break;
                spannable.setSpan(span, f.start, f.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Runs for every load once loaded has reached total, so each later arrival rebuilds
            // and sets the text again with all collected spans.
            wbtv.setText((CharSequence) spannable);
        }
    }

    public EmojiTarget(WebBmpTextView view, int start, int end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }
}
