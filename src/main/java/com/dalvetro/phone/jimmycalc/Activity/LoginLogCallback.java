/*
 * Login callback that writes the success result to the debug log with a "doLogin:" prefix and
 * ignores failures.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import app.log.LogUtil;
import app.net.StringResultListener;

public final class LoginLogCallback implements StringResultListener {

	@Override
	public void onSuccess(String result) {
		LogUtil.logDebug("doLogin:" + result);
	}

	@Override
	public void onFailure(String errorMessage) {
	}

}
