/*
 * Handles a tap on a challenge popup action. After dismissing the activity's challengePopup and
 * setting it to null, it switches on the mapped action type to send a random challenge or to start
 * a two-person challenge with the sender of the message at end_idx.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;

import app.net.params.PrefsUtil;
import app.mapper.ActionTypeMapper;
import app.prefs.AppUtils;

import java.util.List;

public final class MessageActionClickListenerAlt implements View.OnClickListener {

    public final int actionType;
    /**
     * Index into msgs; its MessageListDTO supplies the fromid for the two-person branch.
     */
    public final int end_idx;

    /**
     * Set to false in the constructor and never changed.
     */
    public final boolean flag;
    public final PrivateLetterActivity activity;
    public final List msgs;

    public MessageActionClickListenerAlt(
            PrivateLetterActivity activity,
            int actionType,
            List msgs,
            int end_idx) {
        this.activity = activity;
        this.actionType = actionType;
        this.msgs = msgs;
        this.end_idx = end_idx;
        this.flag = false;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        try {
            activity.challengePopup.dismiss();
            activity.challengePopup = null;
            switch (PrivateLetterActivity.ActionSwitchMap.values[ActionTypeMapper.ordinal(this.actionType)]) {
                case 1:
                    // Counts below 3 go through the confirm popup first, for example 0, 1 or 2; a
                    // count of 3 or more skips straight to sendRandomChallengeMessage.
                    if (PrefsUtil.getInt("square_challenge", 0) < 3) {
                        activity.showConfirmPopup("发起挑战需消耗1颗智慧豆", "square_challenge");
                        return;
                    } else {
                        activity.sendRandomChallengeMessage();
                        return;
                    }
                case 2:
                    // An index outside msgs, or a non-MessageListDTO element, throws into the
                    // catch, so no challenge starts.
                    String fromid = ((PrivateLetterBean.MessageListDTO) msgs.get(end_idx)).getFromid();
                    activity.startTwoPeopleChallenge(flag, fromid);
                    break;
            }
        } catch (Exception e) {
            return;
        }
    }
}
