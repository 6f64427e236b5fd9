/*
 * After a successful call, requests the current user's info again using the stored User_ID (an
 * empty string if absent) and discards that result; failures do nothing.
 */
package app.net;

import app.prefs.UserPrefs;

public final class UserRefreshCallback implements StringResultListener {
    @Override
    public final void onSuccess(String result) {
        MathApi service = MathApi.getInstance();
        String userId = UserPrefs.getInstance().getPref("User_ID", "");
        service.getUserInfo(userId, new SilentResultCallback());
    }

    @Override
    public final void onFailure(String error) {
    }
}
