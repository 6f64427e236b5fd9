/*
 * Login callback that ignores both the success result and the failure message.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.net.StringResultListener;

public final class EmptyLoginCallback implements StringResultListener {
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onFailure(String errorMessage) {
    }
}
