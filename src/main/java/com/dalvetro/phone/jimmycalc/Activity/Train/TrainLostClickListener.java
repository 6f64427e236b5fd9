/*
 * Reacts to a tap on a button of the training-lost popup. A tap that AppUtils.isRapidTap(500)
 * flags is ignored; otherwise the host's popup is closed, status is turned into a case number
 * through ActionTypeMapper.ordinal and TrainStoneActivity.TypeSwitchMap.MAP, and the next screen
 * is started. In each of the three handled cases the player goes on only with a free chance or a
 * coin left, and the host is then finished. Otherwise a payment screen opens over the host:
 * WxPayActivity when WeChat is installed, PayActivity when not.
 */
package com.dalvetro.phone.jimmycalc.Activity.Train;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.ChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.mapper.ActionTypeMapper;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/** Handles the buttons of the popup shown by {@link TrainLostActivity}; opens the payment page when no chances are left. */
public final class TrainLostClickListener implements View.OnClickListener {
    /**
     * Host whose popupWindow is closed and from which the next activity starts; it is finished
     * only on the paths that go on to play.
     */
    public final TrainLostActivity activity;
    /**
     * Raw action type, mapped through ActionTypeMapper.ordinal and TrainStoneActivity's type table;
     * only results 2, 3 and 4 lead anywhere.
     */
    public final int status;

    public TrainLostClickListener(TrainLostActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override public final void onClick(View view) {
        TrainLostActivity host = activity;
        int status = this.status;
        // A flagged tap returns before anything happens, so the popup stays open and no screen
        // starts.
        if (AppUtils.isRapidTap(500)) {
            return;
        }
        // If popupWindow is already null, dismiss throws and the null assignment is skipped; the
        // empty catch lets navigation go ahead anyway.
        try {
            host.popupWindow.dismiss();
            host.popupWindow = null;
        } catch (Exception e) {
        }
        // Example: with 0 free games and 0 coins, case 2 skips the challenge and opens a payment
        // screen, and the host stays open beneath it.
        switch (TrainStoneActivity.TypeSwitchMap.MAP[ActionTypeMapper.ordinal(status)]) {
            case 2:
                // Either counter above zero is enough, e.g. 0 free games with 3 coins still opens
                // ChallengingActivity.
                if (UserPrefs.getInstance().getFreeGameLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    host.startActivity(new Intent(host, ChallengingActivity.class));
                    host.finish();
                    return;
                } else if (CALCApplication.isWechatInstalled(host)) {
                    Intent intent = new Intent(host, WxPayActivity.class);
                    host.startActivity(intent);
                    return;
                } else {
                    Intent intent = new Intent(host, PayActivity.class);
                    host.startActivity(intent);
                    return;
                }
            case 3:
                if (UserPrefs.getInstance().getFreeGameLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    // No room to join here: the player opens their own room as its
                    // owner, as a square or letter challenge does.
                    host.startActivity(new Intent(host, TwoPeopleChallengingActivity.class)
                            .putExtra("User_ID", UserPrefs.getInstance().getPref("User_ID", ""))
                            .putExtra("isChallenging", true));
                    host.finish();
                    return;
                }
                if (CALCApplication.isWechatInstalled(host)) {
                    Intent intent = new Intent(host, WxPayActivity.class);
                    host.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(host, PayActivity.class);
                    host.startActivity(intent2);
                }
                Log.d("json", "json");
                return;
            case 4:
                // Case 4 tests getSelfFreeLeft, where cases 2 and 3 test getFreeGameLeft.
                if (UserPrefs.getInstance().getSelfFreeLeft() > 0 || UserPrefs.getInstance().getCoin() > 0) {
                    host.startActivity(new Intent(host, TrainRuleActivity.class));
                    host.finish();
                    return;
                } else if (CALCApplication.isWechatInstalled(host)) {
                    Intent intent = new Intent(host, WxPayActivity.class);
                    host.startActivity(intent);
                    return;
                } else {
                    Intent intent = new Intent(host, PayActivity.class);
                    host.startActivity(intent);
                    return;
                }
            // Any other case number only leaves the popup closed.
            default:
                return;
        }
    }
}
