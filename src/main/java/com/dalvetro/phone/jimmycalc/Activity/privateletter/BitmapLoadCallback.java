package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.graphics.Bitmap;

/**
 * Both overrides are empty, so adding this callback changes nothing about the avatar load.
 */
public final class BitmapLoadCallback implements v1.d_2<Bitmap> {
    @Override
    public final void b(Bitmap resource) {}

    @Override
    public final void c() {}
}
