/*
 * Handles the confirm tap in the emoji send popup. It dismisses and clears the activity's popup,
 * then adds one to a persisted counter stored under "chat_emoj". It then routes the activity's
 * selectedEmoji according to its sourceActivity, and every branch finishes the activity
 * afterwards. The mode is fixed to "chat_speech" by the constructor, so the outer switch always
 * enters its single case. Any exception thrown along the way is swallowed, and in that case the
 * activity stays open.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.EmojiEvent;

import app.net.params.PrefsUtil;

public final class EmojiSendListener implements View.OnClickListener {
    public final JBWChatEmojPActivity activity;
    public final String mode;

    @Override
    public final void onClick(View view) {
        try {
            // The cancel button also nulls popupWindow, so this check avoids calling dismiss on a
            // popup that is already gone.
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
                this.activity.popupWindow = null;
            }
            // The read defaults to 0 when nothing is stored, so the first send stores 1 and the
            // fifth stores 5.
            int total_emoj = PrefsUtil.getInt("chat_emoj",0)+1;
            PrefsUtil.putInt("chat_emoj",total_emoj);


            byte caseValue;
            // This is a string switch: the hashCode picks the candidate and equals rules out a
            // hash collision. caseValue is reused as the branch selector for the inner switch.
            switch (this.mode.hashCode()) {
                case 2118418345:
                    if (this.mode.equals("chat_speech")) {
                        caseValue = 0;
                    } else {
                        caseValue = -1;
                    }
                    break;
                default:
                    caseValue = -1;
            }
            switch (caseValue) {
                case 0:
                    // A null sourceActivity throws here and lands in the empty catch, so nothing
                    // is posted or sent and the activity does not finish.
                    switch (this.activity.sourceActivity.hashCode()) {
                        case 1517358956:
                            if (this.activity.sourceActivity.equals("SquareActivity")) {
                                caseValue = 0;
                            } else {
                                caseValue = -1;
                            }
                            break;
                        case 1783092632:
                            if (this.activity.sourceActivity.equals("PrivateLetterActivity")) {
                                caseValue = 1;
                            } else {
                                caseValue = -1;
                            }
                            break;
                        default:
                            caseValue = -1;
                    }
                    switch (caseValue) {
                        case 0:
                            // For a SquareActivity source the emoji is posted as an EmojiEvent
                            // tagged with that name, and the screen closes without sending
                            // anything itself.
                            EventBus.getDefault().post(new EmojiEvent("SquareActivity", this.activity.selectedEmoji));
                            this.activity.finish();
                            break;
                        case 1:
                            // For a PrivateLetterActivity source the emoji goes out directly over
                            // the socket through the activity's sendMessage.
                            this.activity.sendMessage(this.activity.selectedEmoji);
                            this.activity.finish();
                            break;
                        default:
                            EventBus.getDefault().post(new EmojiEvent("", this.activity.selectedEmoji));
                            this.activity.finish();
                    }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The mode is fixed here, so this constructor always sends through the chat_speech branch.
     */
    public EmojiSendListener(JBWChatEmojPActivity activity) {
        this.activity = activity;
        this.mode = "chat_speech";
    }
}
