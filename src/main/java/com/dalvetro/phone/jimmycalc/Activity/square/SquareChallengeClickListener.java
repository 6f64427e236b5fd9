/*
 * Popup button handler that first applies a rapid-tap guard, then closes the activity's audio
 * popup and branches on the mapped action mode. Mode case 1 either asks for confirmation or starts
 * a challenge. Mode case 2 opens the challenge screen for the author of the entry at position.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;

import app.mapper.ActionTypeMapper;
import app.net.params.PrefsUtil;
import app.prefs.AppUtils;

public final class SquareChallengeClickListener implements View.OnClickListener {
    public final SquareActivity activity;
    public final int mode;
    public final List words;
    public final int position;
    /**
     * Set to false in the constructor and passed to openChallengeActivity unchanged.
     */
    public final boolean confirmed;

    public SquareChallengeClickListener(SquareActivity activity, int mode, List words,
                                        int position) {
        this.activity = activity;
        this.mode = mode;
        this.words = words;
        this.position = position;
        this.confirmed = false;
    }

    @Override
    public final void onClick(View v) {
        // Taps that isRapidTap(500) reports as too quick return before any state changes.
        if (AppUtils.isRapidTap(500)) return;
        try {
            // If audioPopup is already null this throws, and the empty catch ends the click
            // silently, so the popup must be open.
            activity.audioPopup.dismiss();
            activity.audioPopup = null;
            // the mode is looked up in the activity's switch map
            switch (SquareActivity.ActionSwitchMap.CASES[ActionTypeMapper.ordinal(mode)]) {
                case 1:
                    // The square_challenge counter decides the branch. Below 3, the confirm popup
                    // is shown and the method returns. At 3 or more, the challenge starts without
                    // asking.
                    if (PrefsUtil.getInt("square_challenge", 0) < 3) {
                        activity.showConfirmPopup("发起挑战需消耗1颗智慧豆", "square_challenge");
                        return;
                    }
                    activity.startChallenge();
                    break;
                case 2:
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
