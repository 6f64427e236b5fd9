/*
 * On click, moves from SetNicknameActivity to SetNicknameVipEditActivity and finishes the current
 * page, so pressing back does not return to it.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;
import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

public final class SetNicknameNextListener implements View.OnClickListener {
   public final SetNicknameActivity activity;

   public SetNicknameNextListener(SetNicknameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // 800 毫秒内的重复点击被忽略
      long now = System.currentTimeMillis();
      if (now - this.activity.lastTapTime < 800L) {
         return;
      }
      // The tap time is stored before navigating, so a second tap within 800 ms is dropped; for
      // example, taps at 1000 and 1500 open only one page.
      this.activity.lastTapTime = now;
      Intent intent = new Intent(this.activity, SetNicknameVipEditActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
