/*
 * Passed to MathApi login by BaseActivity.onResume; both callbacks ignore their result and error
 * strings.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.net.StringResultListener;

public final class CookieUpdateCallback implements StringResultListener {
    @Override
    public final void onSuccess(String result) {
    }

    @Override
    public final void onFailure(String error) {
    }
}
