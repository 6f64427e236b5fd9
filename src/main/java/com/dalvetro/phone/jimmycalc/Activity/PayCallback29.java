/*
 * WxPayActivity passes this for the 29 option, and it ignores both success and failure results.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.net.StringResultListener;

public final class PayCallback29 implements StringResultListener {
    @Override
    public final void onFailure(String str) {
    }

    @Override
    public final void onSuccess(String str) {
    }
}
