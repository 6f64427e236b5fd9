/*
 * Click listener that holds a type code alongside the activity it reports to.
 */
package ui.msgboard;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

// 将点击交给 Activity 处理
public final class MessageBoardClickListener implements View.OnClickListener {
    public final MessageBoardActivity activity;
    public final int type;

    public MessageBoardClickListener(MessageBoardActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // The switch has only a default branch, so every type value sends the click to
        // activity.onClick.
        switch (type) {
            default:
                activity.onClick(v);
                return;
        }
    }
}
