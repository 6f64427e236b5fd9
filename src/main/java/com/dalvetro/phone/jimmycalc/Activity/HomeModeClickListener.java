/*
 * Starts one of the home-screen modes when the user taps it, unless AppUtils.isRapidTap(500)
 * reports a rapid tap. modeType is turned into a case number through ActionTypeMapper.ordinal and
 * HomeSwitchMaps.popupTypeMap. Cases 1 and 4 draw on the free-game count and case 2 on the
 * self-free count, and every case can also use the coin balance. When no plays are left, a payment
 * screen opens: WxPayActivity if WeChat is installed, otherwise PayActivity.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainRuleActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.ChallengingActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;

import app.mapper.ActionTypeMapper;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public final class HomeModeClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    /**
     * This is the raw type given to the constructor, not a case number; it only picks a case after
     * passing through the mapper and the lookup table.
     */
    public final int modeType;

    @Override
    public final void onClick(View view) {
        if (!AppUtils.isRapidTap(500)) {
            // Dismissing chargePopupWindow has its own try, so a null or already-cleared popup does not
            // stop the mode from starting.
            try {
                this.homeActivity.chargePopupWindow.dismiss();
                this.homeActivity.chargePopupWindow = null;
            } catch (Exception unused) {
            }
            // Without free plays or coins left, the user is sent to a payment screen instead
            switch (HomeSwitchMaps.popupTypeMap[ActionTypeMapper.ordinal(this.modeType)]) {
                case 1:
                    // The mode is blocked only when both counts are zero or below. For example, 0
                    // free games and 3 coins make the condition false, so ChallengingActivity
                    // starts.
                    if (UserPrefs.getInstance().getFreeGameLeft() <= 0 && UserPrefs.getInstance().getCoin() <= 0) {
                        Intent intent;
                        // The installed-WeChat check decides between the two payment screens; both
                        // branches return without starting the mode.
                        if (HomeActivity.isWechatInstalled(this.homeActivity)) {
                            intent = new Intent(this.homeActivity, WxPayActivity.class);
                            this.homeActivity.startActivity(intent);
                            return;
                        }
                        intent = new Intent(this.homeActivity, PayActivity.class);
                        this.homeActivity.startActivity(intent);
                        return;
                    }
                    // ChallengingActivity is started with no extras.
                    this.homeActivity.startActivity(new Intent(this.homeActivity, ChallengingActivity.class));
                    return;
                case 2:
                    // Training uses its own self-free counter, so running out of free games does
                    // not block it while self-free plays remain.
                    if (UserPrefs.getInstance().getSelfFreeLeft() <= 0 && UserPrefs.getInstance().getCoin() <= 0) {
                        Intent intent;
                        if (HomeActivity.isWechatInstalled(this.homeActivity)) {
                            intent = new Intent(this.homeActivity, WxPayActivity.class);
                            this.homeActivity.startActivity(intent);
                            return;
                        }
                        intent = new Intent(this.homeActivity, PayActivity.class);
                        this.homeActivity.startActivity(intent);
                        return;
                    }
                    // TrainRuleActivity is started with no extras.
                    this.homeActivity.startActivity(new Intent(this.homeActivity, TrainRuleActivity.class));
                    return;
                case 4:
                    // The two-player case uses the same free-game and coin counters as case 1.
                    if (UserPrefs.getInstance().getFreeGameLeft() <= 0 && UserPrefs.getInstance().getCoin() <= 0) {
                        Intent intent;
                        if (HomeActivity.isWechatInstalled(this.homeActivity)) {
                            intent = new Intent(this.homeActivity, WxPayActivity.class);
                            this.homeActivity.startActivity(intent);
                            return;
                        }
                        intent = new Intent(this.homeActivity, PayActivity.class);
                        this.homeActivity.startActivity(intent);
                        return;
                    }
                    // No room to join here: the player opens their own room as its
                    // owner, as a square or letter challenge does.
                    this.homeActivity.startActivity(new Intent(this.homeActivity, TwoPeopleChallengingActivity.class)
                            .putExtra("User_ID", UserPrefs.getInstance().getPref("User_ID", ""))
                            .putExtra("isChallenging", true));
                    // The User_ID extra is an empty string when no user ID is stored.
                    return;
                // Any other mapped value ignores the tap, and the charge popup stays dismissed.
                default:
                    return;
            }
        }
    }

    /**
     * Both values are fixed at construction, so each listener always starts the same mode.
     */
    public HomeModeClickListener(HomeActivity homeActivity2, int i) {
        this.homeActivity = homeActivity2;
        this.modeType = i;
    }
}
