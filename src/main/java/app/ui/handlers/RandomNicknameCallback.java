/*
 * Fills SetNicknameActivity's nickname input from the name field of a JSON response and moves the
 * cursor to the end; failures are ignored.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.EditText;

import app.net.StringResultListener;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

import org.json.JSONObject;

public final class RandomNicknameCallback implements StringResultListener {
   public final SetNicknameActivity activity;

   public RandomNicknameCallback(SetNicknameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(String response) {
      Log.d("getRadomNickName", "success: 获取随机名称成功");

      try {
         JSONObject json = new JSONObject(response);
         // Without a name key, pendingNickname keeps its previous value, and that value is shown
         // again.
         if (json.has("name")) {
            this.activity.pendingNickname = json.getString("name");
         }

         this.activity.nicknameInput.setText(this.activity.pendingNickname);
         EditText input = this.activity.nicknameInput;
         // A selection at the text length puts the cursor after the last character, e.g. index 4
         // for a four-letter name.
         input.setSelection(input.getText().length());
      } catch (Exception e) {
         // Malformed JSON is printed and leaves the input as it was.
         e.printStackTrace();
      }

   }

   @Override
   public final void onFailure(String error) {
   }
}
