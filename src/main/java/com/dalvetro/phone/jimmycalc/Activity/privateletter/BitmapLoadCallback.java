/*
 * Glide request listener attached to each avatar load in the adapter. Both callbacks return false,
 * which tells Glide the event was not handled, so Glide still updates the target view itself.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class BitmapLoadCallback implements RequestListener<Bitmap> {
    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {return false;}

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {return false;}
}
