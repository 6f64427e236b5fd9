/*
 * A listener for a coin charge: on success it resets the shared free-speech counter, and on
 * failure it does nothing.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.net.StringResultListener;

import app.net.params.ViewUtils;

public final class RecorderStartCallback implements StringResultListener {
    @Override
    public final void onSuccess(String result) {
        ViewUtils.getInstance().resetFreeSpeechNum();
    }

    @Override
    public final void onFailure(String failure) {
    }
}
