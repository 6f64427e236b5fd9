/*
 * Confirm handler for a free nickname change. It hides the pay dialog and sends the typed nickname
 * through MathApi.updateNickname with flag "1". It passes a NicknameSetCallback with
 * consumeFreeQuota true, so the free-change counter drops only when the server accepts the name.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

import app.net.MathApi;

/** Sends the entered nickname, using up a free change. */
public final class NicknameSaveListener implements View.OnClickListener {

    public final SetNicknameVipEditActivity activity;

    public NicknameSaveListener(SetNicknameVipEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.payDialogLayout.setVisibility(View.GONE);
        String userNickName = activity.nicknameEdit.getText().toString();
        SetNicknameVipEditActivity act = activity;
        MathApi.getInstance().updateNickname(userNickName, "1", new NicknameSetCallback(act, true));
    }
}
