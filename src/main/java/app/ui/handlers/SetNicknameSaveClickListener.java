/*
 * Confirm button of the nickname overlay. It hides payDialogLayout, reads the current input text,
 * and calls updateNickname with "0" and a NicknameSaveCallback built with consumesFreeNickname
 * true, so a successful save lowers the free-change count.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.net.MathApi;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

public final class SetNicknameSaveClickListener implements View.OnClickListener {

    private final SetNicknameActivity activity;

    public SetNicknameSaveClickListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payDialogLayout.setVisibility(View.GONE);
        String nickname = activity.nicknameInput.getText().toString();
        Log.d("保存的名字", "onClick: " + nickname);
        MathApi.getInstance().updateNickname(nickname, "0", new NicknameSaveCallback(activity, true));
    }
}
