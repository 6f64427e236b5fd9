/*
 * Replaces the grade picker on GradeSetActivity with a confirmation popup. It first closes any
 * earlier tip popup, then inflates a new PopupWindow and stores it in the activity's tipPopup. The
 * tip and cost texts come from the user's current grade and from whether the grade was already set
 * today. The cancel button gets a GradeSetDebounceClickListener and the confirm button a
 * GradeUpgradeClickListener, both bound to the same activity, and the grade popup is closed last.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import helper.QuestionHelper;
import app.mapper.ActionTypeMapper;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;

public final class GradeSetPopupListener implements View.OnClickListener {
   public final GradeSetActivity activity;

   public GradeSetPopupListener(GradeSetActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (AppUtils.isRapidTap(500)) {
         return;
      }

      GradeSetActivity gradeActivity = this.activity;
      // Any earlier tip popup is closed before tipPopup is overwritten with the new window.
      gradeActivity.dismissTipPopup();
      LayoutInflater inflater = (LayoutInflater) gradeActivity.getSystemService("layout_inflater");
      View popupView = QuestionHelper.inflate(inflater, 2131492986, null, true, true);
      gradeActivity.tipPopup = new PopupWindow(popupView, -1, -1);
      gradeActivity.tipPopup.setFocusable(true);
      gradeActivity.tipPopup.setOutsideTouchable(true);
      gradeActivity.tipPopup.setAnimationStyle(2131755740);
      TextView tipText = (TextView) popupView.findViewById(2131296393);
      TextView costText = (TextView) popupView.findViewById(2131296391);
      TextView cancelButton = (TextView) popupView.findViewById(2131296389);
      TextView confirmButton = (TextView) popupView.findViewById(2131296392);
      // The grade's ordinal from ActionTypeMapper indexes the activity's GradeSwitchMap. A mapped
      // value of 2 means first-time setup at no cost; 1 and any other value take the default path.
      switch (GradeSetActivity.GradeSwitchMap.mapping[ActionTypeMapper.ordinal(UserPrefs.getInstance().getUserGrade())]) {
         case 1:
         default:
            // The cost shown depends on isGradeSetToday: true shows the used-up message with a
            // cost of 100, false shows the one remaining free change at a cost of 0.
            if (UserPrefs.getInstance().isGradeSetToday()) {
               tipText.setText("今年剩余免费次数已用完 \n确认更改需消耗");
               costText.setText(" X 100");
            } else {
               tipText.setText("今年还剩1次免费修改机会");
               costText.setText(" X 0");
            }
            break;
         case 2:
            tipText.setText("首次设置年级不计入当年免费次数");
            costText.setText(" X 0");
      }

      cancelButton.setOnClickListener(new GradeSetDebounceClickListener(gradeActivity));
      confirmButton.setOnClickListener(new GradeUpgradeClickListener(gradeActivity));
      View decorView = gradeActivity.getWindow().getDecorView();

      // Any exception from showing the popup is swallowed, so the grade popup below is still
      // closed.
      try {
         gradeActivity.tipPopup.showAtLocation(decorView, 81, 0, 0);
      } catch (Exception e) {
      }

      this.activity.dismissGradePopup();
   }
}
