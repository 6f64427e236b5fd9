/*
 * Touch handler for voice input in SetNicknameVipEditActivity. It returns false, so the touch is
 * not consumed, when ADB_isUserIme returns true or throws. Otherwise it creates the Baidu speech
 * EventManager on first use, drops touches within 500 ms of lastTapTime, and requests RECORD_AUDIO
 * if it is missing. When permission is held, it shows the voice input popup directly or, once the
 * free speech count from ViewUtils reaches 3, a paywall popup. That popup's buttons go to
 * VoicePaywallClickListener and VoicePopupCancelListener, which clear popupWindow again.
 */
package app.ui.handlers;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import helper.QuestionHelper;
import app.net.params.ViewUtils;
import permission.PermissionRequest;

import com.baidu.speech.EventManagerFactory;
import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

public final class VoiceRecordTouchListener implements View.OnTouchListener {
   public final SetNicknameVipEditActivity activity;

   public VoiceRecordTouchListener(SetNicknameVipEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      SetNicknameVipEditActivity editActivity = this.activity;
      boolean handled = true;
      boolean canRecord = false;

      try {
         // If this check throws, canRecord stays false and the touch is not consumed.
         canRecord = !editActivity.ADB_isUserIme(editActivity);
      } catch (Exception e) {
      }

      if (canRecord) {
         // The manager is created only while the field is null and is registered with the
         // activity's speechListener; later touches reuse it.
         if (editActivity.speechManager == null) {
            editActivity.speechManager = EventManagerFactory.create(editActivity, "asr");
            editActivity.speechManager.registerListener(editActivity.speechListener);
         }
         // 500 毫秒内的重复触摸不再处理
         if (System.currentTimeMillis() - editActivity.lastTapTime >= 500L) {
            // Every MotionEvent (down, move or up) passes through here, so this window also keeps
            // one press from acting twice. For example, touches at 0 and 300 ms act once, and one
            // at 600 ms acts again.
            editActivity.lastTapTime = System.currentTimeMillis();
            // Without the permission, the request goes out and this touch ends;
            // VoicePermissionCallback reacts only to a denial.
            if (!PermissionRequest.isGranted(editActivity, "android.permission.RECORD_AUDIO")) {
               Log.d("", "showRecViewManager: android.permission.RECORD_AUDIO");
               PermissionRequest request = new PermissionRequest(editActivity);
               request.addPermission("android.permission.RECORD_AUDIO");
               request.request(new VoicePermissionCallback(editActivity));
            } else {
               int speechCount = ViewUtils.getInstance().getFreeSpeechNum();
               Log.d("SNVE", "showRecViewManager");
               // The paywall appears from the third use on: a count of 2 still opens voice input
               // free, and 3 shows the charge popup.
               if (speechCount >= 3) {
                  LayoutInflater inflater = (LayoutInflater) editActivity.getSystemService("layout_inflater");
                  View decorView = editActivity.getWindow().getDecorView();
                  View popupView = QuestionHelper.inflate(inflater, 2131493016, null, true, true);
                  editActivity.popupWindow = new PopupWindow(popupView, -1, -1);
                  editActivity.popupWindow.setAnimationStyle(2131755740);
                  PopupWindow popup = editActivity.popupWindow;
                  ColorDrawable background = new ColorDrawable(0);
                  popup.setBackgroundDrawable(background);

                  // A failed show is swallowed, and the texts and listeners below are still set on
                  // the inflated view.
                  try {
                     editActivity.popupWindow.showAtLocation(decorView, 80, 0, 0);
                  } catch (Exception e) {
                  }

                  ((TextView) popupView.findViewById(2131296716)).setText("累计语音识别输入已达3次\n\n本次启动需消耗1颗智慧豆");
                  TextView cancelButton = (TextView) popupView.findViewById(2131296714);
                  TextView confirmButton = (TextView) popupView.findViewById(2131296715);
                  ImageView firstImage = (ImageView) popupView.findViewById(2131296717);
                  ImageView secondImage = (ImageView) popupView.findViewById(2131296713);
                  // Confirm leads to payment or voice input depending on the balance; cancel only
                  // closes the popup.
                  confirmButton.setOnClickListener(new VoicePaywallClickListener(editActivity));
                  cancelButton.setOnClickListener(new VoicePopupCancelListener(editActivity));
               } else {
                  editActivity.showVoiceInputPopup();
               }
            }
         }
      } else {
         handled = false;
      }

      // True consumes the touch even when the 500 ms window dropped it; false is returned only
      // when recording is not allowed.
      return handled;
   }
}
