/*
 * Callback that HomeActivity passes to getPointLevel after a registration succeeds; it ignores
 * both success and failure.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.net.StringResultListener;

public final class EmptyRegisterCallback implements StringResultListener {
    @Override
    public void onSuccess(String result) {

    }
    @Override
    public void onFailure(String errorMessage) {
    }
}
