/*
 * Validates the nickname typed in SetNicknameVipEditActivity and, if it passes, opens a
 * confirmation step. Checks run in order: blank text, sameness with the saved User_Name, special
 * characters, then banned substrings; each failing check shows a toast and stops. A valid name
 * then reads the setFreeNicknameNum preference. With free changes left, the in-page pay dialog is
 * filled in and wired to NicknamePopupCancelListener and NicknameSaveListener. Otherwise
 * showPayDialog is called when initialCoin is not -1.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameVipEditActivity;

import java.util.regex.Pattern;

public final class NicknameSubmitListener implements View.OnClickListener {
   public final SetNicknameVipEditActivity activity;

   public NicknameSubmitListener(SetNicknameVipEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SetNicknameVipEditActivity editActivity = this.activity;
      String nickname = editActivity.nicknameEdit.getText().toString();
      Log.d("ADGN", "获取的昵称为: " + nickname);
      UserPrefs.getInstance();
      if (UserPrefs.isBlank(nickname)) {
         Toast.makeText(editActivity, "呢称不能为空", 0).show();
      } else {
         String savedName = UserPrefs.getInstance().getPref("User_Name", "");
         Log.d("ADGN", "保存的昵称为: " + savedName);
         // A saved name equal to the typed one would change nothing. For example, saved "Tom" and
         // typed "Tom" is rejected, while an empty saved name never matches.
         if (!"".equals(savedName) && !"".equals(nickname) && nickname.equals(savedName)) {
            Toast.makeText(editActivity, "设置的昵称与先前昵称一致,未修改", 0).show();
         } else if ("".equals(nickname)) {
            Toast.makeText(editActivity, "昵称不能为空", 0).show();
         } else if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
               .matcher(nickname).find()) {
            // Any single character from the class above, ASCII or full-width punctuation, found
            // anywhere in the name leads here; for example "Tom!".
            Toast.makeText(editActivity, "昵称不能包含特殊字符", 0).show();
         } else {
            // 违规词列表，昵称包含其中任意一项即拒绝
            String[] bannedWords = {"\u5976", "\u5988", "\u8349", "\u4e43", "\u67f0\u5b50", "\u80f8", "\u5c04",
                  "\u7f8e\u5973", "\u6247\u8d1d", "\u7239", "\u7238", "\u7237", "\u7cbe", "\u9634", "\u830e",
                  "\u7a74", "\u9c8d", "\u8089\u68d2", "\u6b7b", "\u75d2", "\u59b9\u59b9", "\u50bb",
                  "\u4f1a\u5458", "\u903c", "\u5e72", "\u8f7b\u70b9", "\u8001\u516c", "\u5df4", "\u80be",
                  "\u6d41\u6c34", "jb", "\u786c", "\u641e", "\u6d1e", "b", "B", "\u70ae", "\u7231\u6db2",
                  "\u5b89\u7720", "\u5c0f\u5e73", "\u9a9a", "\u6deb", "\u5c41", "\u556a", "\u6210\u4eba",
                  "\u6253\u98de\u673a", "\u9e21\u5df4", "\u6279", "\u59bb", "\u72d7", "\u9e21\u5df4", "\u4e73",
                  "\u5ad6", "\u4e73", "\u4e2d\u5171", "\u4e2d\u56fd", "\u9670", "\u8272", "\u8089", "\u67aa",
                  "\u9670", "\u8fd1\u5e73", "\u88f8", "\u9526\u6d9b", "\u6cfd\u4e1c", "\u72fc", "\u81ea\u6170",
                  "\u5305\u591c", "\u670d\u52a1", "\u5439\u8427", "\u8001\u516c", "\u8001\u5a46", "\u809b",
                  "\u6cd5\u8f6e", "\u82b1\u5fc3", "\u6c99\u6bd4", "\u6492\u5e01", "\u715e\u7b14", "\u6492\u6bd4",
                  "\u7236\u5973", "\u6bcd\u5973", "\u8d5e\u770b", "\u8d5e\u5199", "\u4e71\u4f26", "\u5978",
                  "\u4f26", "\u7f69\u676f", "\u4e0a\u5e8a", "+q", "+Q", "q12", "\u6709\u75c5"};
            // Matching uses contains, so an entry anywhere in the name rejects it; for example,
            // any name holding the letter b is refused. The scan does not stop at the first hit.
            boolean banned = false;
            // The loop runs a fixed 92 times, so bannedWords must keep at least 92 entries
            // whenever it is edited.
            for (int index = 0; index < 92; index++) {
               if (nickname.contains(bannedWords[index])) {
                  banned = true;
               }
            }

            if (banned) {
               Toast.makeText(editActivity, "昵称可能违规,请换一个吧", 0).show();
               return;
            }

            // Five free changes are assumed by default, and an unparsable stored value also leaves
            // 5.
            int freeNum = 5;
            try {
               freeNum = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", "5"));
            } catch (Exception e) {
            }

            // With no free changes left, payment is needed. An initialCoin of -1 shows nothing;
            // any other balance, positive or not, opens showPayDialog.
            if (freeNum <= 0) {
               long coin = editActivity.initialCoin;
               if (coin != -1L) {
                  if (coin > 0L) {
                     editActivity.showPayDialog();
                  } else if (coin <= 0L) {
                     editActivity.showPayDialog();
                  }
               }
            } else {
               // The count is re-read for the dialog text; for example, a stored "3" gives a title
               // offering 3 more free changes.
               int remaining = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", String.valueOf(5)));
               editActivity.payDialogLayout.setVisibility(0);
               // Setting the no-op listener makes the dialog layout consume taps, so they do not
               // reach the views behind it.
               editActivity.payDialogLayout.setOnClickListener(new EmptyClickListenerB());
               editActivity.payDialogTitle.setText("您还可以免费设置" + remaining + "次自定义昵称");
               editActivity.payDialogMessage.setText("后续设置需要");
               editActivity.coinCountText.setText("是否继续");
               editActivity.payDialogCancel.setOnClickListener(new NicknamePopupCancelListener(editActivity));
               // Saving happens only if the user confirms through NicknameSaveListener; this
               // listener never writes the nickname itself.
               editActivity.payDialogConfirm.setOnClickListener(new NicknameSaveListener(editActivity));
            }
         }
      }
   }
}
