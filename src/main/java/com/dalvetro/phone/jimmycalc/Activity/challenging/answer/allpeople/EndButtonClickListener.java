/*
 * Runs the end screen's follow-up actions. Each click that passes AppUtils.isRapidTap(500) first
 * closes the activity's costPopup, then either starts another mode or opens a payment screen. The
 * branch is the value MAP holds at ActionTypeMapper.ordinal(actionType). Cases 2 and 3 need free
 * games or coins, and case 4 needs getSelfFreeLeft() or coins.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainRuleActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainStoneActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.ChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.mapper.ActionTypeMapper;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * Click handler for AnswerEndActivity's buttons. buttonType selects the action through
 * ActionTypeMapper and the action type table (TrainStoneActivity.TypeSwitchMap).
 */
public final class EndButtonClickListener implements View.OnClickListener {

    public final AnswerEndActivity endActivity;
    /**
     * Only the value this maps to through the lookup decides the branch, so two button types that
     * map to the same value behave the same.
     */
    public final int actionType;

    public EndButtonClickListener(AnswerEndActivity activity, int buttonType) {
        this.endActivity = activity;
        this.actionType = buttonType;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        // Closes any open popup first. A null costPopup throws here, and the exception is
        // ignored.
        try {
            endActivity.costPopup.dismiss();
            endActivity.costPopup = null;
        } catch (Exception e) {
        }

        // Mapped values other than 2, 3 and 4 reach default and do nothing beyond closing the
        // popup.
        switch (TrainStoneActivity.TypeSwitchMap.MAP[ActionTypeMapper.ordinal(actionType)]) {
            case 3:
                // Either count above zero is enough: free games 0 and coins 3 starts the room,
                // while both at 0 opens payment instead.
                if (UserPrefs.getInstance().getFreeGameLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    // No room to join here: the player opens their own room as its
                    // owner, as a square or letter challenge does.
                    Intent gotoTrain = new Intent(endActivity, TwoPeopleChallengingActivity.class)
                            .putExtra("User_ID", UserPrefs.getInstance().getPref("User_ID", ""))
                            .putExtra("isChallenging", true);
                    endActivity.startActivity(gotoTrain);
                    endActivity.finish();
                } else {
                    // Payment opens over the end screen without finishing it, so leaving payment
                    // returns there. WxPayActivity is used when CALCApplication.isWechatInstalled
                    // reports true, and PayActivity otherwise.
                    if (CALCApplication.isWechatInstalled(endActivity)) {
                        Intent toPay = new Intent(endActivity, WxPayActivity.class);
                        endActivity.startActivity(toPay);
                    } else {
                        Intent toPay = new Intent(endActivity, PayActivity.class);
                        endActivity.startActivity(toPay);
                    }
                    Log.d("json", "json");
                }
                break;

            case 2:
                if (UserPrefs.getInstance().getFreeGameLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    Intent gotoEarth = new Intent(endActivity, ChallengingActivity.class);
                    endActivity.startActivity(gotoEarth);
                    endActivity.finish();
                } else {
                    if (CALCApplication.isWechatInstalled(endActivity)) {
                        Intent toPay = new Intent(endActivity, WxPayActivity.class);
                        endActivity.startActivity(toPay);
                    } else {
                        Intent toPay = new Intent(endActivity, PayActivity.class);
                        endActivity.startActivity(toPay);
                    }
                }
                break;

            case 4:
                // Checks getSelfFreeLeft instead of getFreeGameLeft. Unlike cases 2 and 3, the end
                // screen is not finished when TrainRuleActivity starts, so back returns to it.
                if (UserPrefs.getInstance().getSelfFreeLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    Intent gotoTrain = new Intent(endActivity, TrainRuleActivity.class);
                    endActivity.startActivity(gotoTrain);
                } else {
                    if (CALCApplication.isWechatInstalled(endActivity)) {
                        Intent toPay = new Intent(endActivity, WxPayActivity.class);
                        endActivity.startActivity(toPay);
                    } else {
                        Intent toPay = new Intent(endActivity, PayActivity.class);
                        endActivity.startActivity(toPay);
                    }
                }
                break;

            default:
                break;
        }
    }
}
