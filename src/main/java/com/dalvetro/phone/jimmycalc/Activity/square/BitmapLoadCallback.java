package com.dalvetro.phone.jimmycalc.Activity.square;

import android.graphics.Bitmap;

/**
 * This is the only listener attached to each avatar request in SquareAdapter. Neither callback
 * touches a view.
 */
public final class BitmapLoadCallback implements v1.d_2<Bitmap> {
    @Override
    public final void b(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
    }

    @Override
    public final void c() {
    }
}
