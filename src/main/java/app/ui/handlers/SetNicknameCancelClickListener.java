/*
 * Cancel button of the nickname confirmation overlay. It logs the click and hides payDialogLayout,
 * leaving the input text and the free-change count unchanged.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

public final class SetNicknameCancelClickListener implements View.OnClickListener {

    private final SetNicknameActivity activity;

    public SetNicknameCancelClickListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("ADGN", "点击了pop取消..");
        activity.payDialogLayout.setVisibility(View.GONE);
    }
}
