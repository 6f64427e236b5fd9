/*
 * Click handler on MyUserInfoActivity that warns about account deletion and opens a full-screen
 * confirmation popup. Every click shows the warning toast and closes the info popup. The popup is
 * built only when the tap is not a rapid repeat within 300 ms. When it is built, any existing
 * avatar popup is closed first and the confirmation layout is inflated. The new PopupWindow is
 * stored in the activity's avatarPopup field and shown at the bottom of the decor view. Listeners
 * for settings, account cancellation and the close icon are then attached.
 */
package app.user.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.R;

import app.prefs.AppUtils;
import helper.QuestionHelper;

/**
 * 提示注销风险，并弹出全屏选择框。
 */
public final class ShowPopupClickListener implements View.OnClickListener {

    private final MyUserInfoActivity activity;

    public ShowPopupClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Toast 提示
        AppUtils.showToast("注意：账号注销后永久删除，不可恢复！");

        // 防抖 300ms
        if (!AppUtils.isRapidTap(300)) {

            // The old popup is closed before the avatarPopup field is overwritten, so the previous
            // window is not left showing without a reference.
            activity.dismissAvatarPopup();

            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View decorView = activity.getWindow().getDecorView();
            View mView = QuestionHelper.inflate(inflater, R.layout.cancle_user_comfire, null, true, true);

            activity.avatarPopup = new PopupWindow(mView,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            activity.avatarPopup.setAnimationStyle(R.style.PopupAnimation);
            activity.avatarPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

            // A failure to show the window is swallowed. The listeners below are still attached to
            // the inflated view.
            try {
                activity.avatarPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            } catch (Exception ignored) {
            }

            RelativeLayout layout_setting =
                    (RelativeLayout) mView.findViewById(R.id.layout_setting);
            layout_setting.setOnClickListener(new MyUserActionClickListener(activity));

            ImageView relative_host =
                    (ImageView) mView.findViewById(R.id.relative_layout2);
            relative_host.setOnClickListener(new AccountCancelClickListener(activity));

            ImageView cancel = (ImageView) mView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new MyUserInfoUpdateClickListener(activity));
        }

        // dismiss infoPopup
        activity.dismissInfoPopup();
    }
}
