/*
 * Closes the grade popup of GradeSetActivity when clicked, unless AppUtils.isRapidTap(500) reports
 * the tap as a rapid repeat.
 */
package app.ui.handlers;

import android.view.View;

import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.Activity.GradeSetActivity;

public final class GradeSetConfirmListener implements View.OnClickListener {
   public final GradeSetActivity activity;

   public GradeSetConfirmListener(GradeSetActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if (!AppUtils.isRapidTap(500)) {
         this.activity.dismissGradePopup();
      }
   }
}
