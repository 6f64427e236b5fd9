/*
 * Popup confirm-button handler that returns early on rapid taps, then closes the activity's audio
 * popup and switches on the mapped action mode. Mode case 1 either shows a cost confirmation or
 * calls startChallenge. Mode case 2 opens the challenge activity for the user who posted the entry
 * at position.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;

import app.mapper.ActionTypeMapper;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;

public final class SquareChallengeConfirmClickListener implements View.OnClickListener {
    public final SquareActivity activity;
    public final int mode;
    public final List words;
    public final int position;
    /**
     * Fixed at false by the constructor and forwarded to openChallengeActivity as is.
     */
    public final boolean confirmed;

    public SquareChallengeConfirmClickListener(SquareActivity activity, int mode,
                                               List words, int position) {
        this.activity = activity;
        this.mode = mode;
        this.words = words;
        this.position = position;
        this.confirmed = false;
    }

    @Override
    public final void onClick(View v) {
        // A tap that isRapidTap(500) flags returns before the popup is touched.
        if (AppUtils.isRapidTap(500)) return;
        try {
            // A null audioPopup throws here, and the empty catch swallows it, so the click needs
            // an open popup.
            activity.audioPopup.dismiss();
            activity.audioPopup = null;
            // the mode is looked up in the activity's switch map
            switch (SquareActivity.ActionSwitchMap.CASES[ActionTypeMapper.ordinal(mode)]) {
                case 1:
                    // With fewer than 3 on the square_challenge counter, showConfirmPopup runs and
                    // nothing starts yet. From 3 upward, startChallenge runs directly.
                    if (PrefsUtil.getInt("square_challenge", 0) < 3) {
                        activity.showConfirmPopup("发起挑战需消耗1颗智慧豆", "square_challenge");
                        return;
                    }
                    activity.startChallenge();
                    break;
                case 2:
                    // Reads the entry at position from the list given at construction, not from
                    // the adapter.
                    String userId = ((SquareBean.WordsListDTO) words.get(position)).getUserid();
                    activity.openChallengeActivity(confirmed, userId);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
