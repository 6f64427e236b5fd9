/*
 * Click handler that starts voice input into the activity's input box only when
 * MessageBoardActivity.isCustomInputMethodSet returns false. Any exception from the check or the
 * start is printed and dropped.
 */
package ui.msgboard;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

public final class ValidateClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;

    public ValidateClickListener(MessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (!MessageBoardActivity.isCustomInputMethodSet(activity, activity)) {
                activity.startVoiceInput(activity.inputText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
