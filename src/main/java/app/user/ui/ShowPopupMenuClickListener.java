/*
 * Opens a full-screen menu PopupWindow at the bottom of MyUserInfoActivity and wires its items to
 * other listeners. The window is stored in activity.infoPopup so the activity can dismiss it
 * later. A tap that AppUtils.isRapidTap(300) flags does nothing.
 */
package app.user.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

import helper.QuestionHelper;
import app.prefs.AppUtils;

/**
 * 展示弹窗菜单点击监听器
 */
public final class ShowPopupMenuClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View v) {
        MyUserInfoActivity activity = this.activity;
        if (!AppUtils.isRapidTap(300)) {
            // Any menu already open is dismissed before a new PopupWindow replaces the infoPopup
            // field.
            activity.dismissInfoPopup();
            // The menu view is inflated from a layout resource. The window is sized -1 by -1,
            // MATCH_PARENT both ways, and a ColorDrawable(0) gives it a fully transparent
            // background.
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            View decorView = activity.getWindow().getDecorView();
            View popupView = QuestionHelper.inflate(inflater, 2131492984, null, true, true);
            (activity.infoPopup = new PopupWindow(popupView, -1, -1)).setAnimationStyle(2131755740);
            activity.infoPopup.setBackgroundDrawable(new ColorDrawable(0));
            // If showAtLocation throws, the exception is swallowed and the item listeners below
            // are still attached.
            try {
                // 从底部弹出
                activity.infoPopup.showAtLocation(decorView, 80, 0, 0);
            } catch (Exception e) {}
            ((RelativeLayout) popupView.findViewById(2131296999)).setOnClickListener(new UserInfoClickListener(activity));
            ImageView firstIcon = (ImageView) popupView.findViewById(2131296667);
            ImageView secondIcon = (ImageView) popupView.findViewById(2131296670);
            TextView textView = (TextView) popupView.findViewById(2131296669);
            firstIcon.setOnClickListener(new ShowPopupClickListener(activity));
            secondIcon.setOnClickListener(new PrivacyPolicyClickListener(activity));
            textView.setOnClickListener(new CopyContactClickListener(activity));
        }
    }
    
    public ShowPopupMenuClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
