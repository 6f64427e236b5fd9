/*
 * Handles the apply-head button. Unless a head has been rolled (pendingHeadId is not -1) and it
 * differs from currentHeadId, only a toast is shown. With free changes left, the button turns the
 * pay dialog into a free-change prompt whose buy action runs RandomHeadRetryListener. With none
 * left, it uses coinCount to decide between a please-wait toast and the paid dialog.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

import app.prefs.UserPrefs;

/** Applies the rolled head, offering a free change or the pay dialog. */
public final class RandomHeadSetListener implements View.OnClickListener {

    public final RandomHeadActivity activity;

    public RandomHeadSetListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.pendingHeadId != -1 && activity.pendingHeadId != activity.currentHeadId) {
            int freeCnt = 5;
            try {
                String freeNumStr = UserPrefs.getInstance().getPref("setFreeHeadNum", String.valueOf(5));
                freeCnt = Integer.parseInt(freeNumStr);
            } catch (Exception e) {
                // An unset or unparseable count, for example "abc", is treated as 5.
                freeCnt = 5;
            }
            if (freeCnt <= 0) {
                long userCoin = activity.coinCount;
                // At -1 only a please-wait toast appears and no dialog opens.
                if (userCoin == -1) {
                    Toast.makeText(activity, "请稍后,正在查询智慧豆数量", 0).show();
                } else if (userCoin > 0) {
                    activity.showPayDialog();
                } else if (userCoin <= 0) {
                    activity.showPayDialog();
                }
            } else {
                int i = 5;
                try {
                    String freeNumStr = UserPrefs.getInstance().getPref("setFreeHeadNum", String.valueOf(5));
                    // The same preference is read again so the prompt can show the remaining
                    // count, for example 3.
                    i = Integer.parseInt(freeNumStr);
                } catch (Exception e) {
                    i = 5;
                }
                activity.payDialog.setVisibility(View.VISIBLE);
                activity.payTitleText.setText("您还可以免费设置" + i + "次随机头像");
                activity.payHintText.setText("后续设置需要");
                activity.coinInfoText.setText("是否继续");
                // The cancel and buy listeners are replaced on every click, so earlier prompts
                // leave no stale handlers.
                activity.cancelText.setOnClickListener(new PopupCancelListener(activity));
                activity.buyText.setOnClickListener(new RandomHeadRetryListener(activity));
            }
        } else {
            Toast.makeText(activity, "您还未设置新的头像", 0).show();
        }
    }
}
