/*
 * Cancel button of the nickname pay dialog: logs the tap and hides SetNicknameVipEditActivity's
 * payDialogLayout. The stored nickname and free-change count are not touched.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

public final class NicknamePopupCancelListener implements View.OnClickListener {
   public final SetNicknameVipEditActivity activity;

   public NicknamePopupCancelListener(SetNicknameVipEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      Log.d("ADGN", "点击了pop取消..");
      this.activity.payDialogLayout.setVisibility(8);
   }
}
