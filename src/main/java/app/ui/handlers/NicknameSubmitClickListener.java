/*
 * Validates the nickname typed into SetNicknameActivity before saving. It rejects a value equal to
 * the stored User_Name, an empty value, and a value containing any character from a fixed
 * punctuation class. It then reads the free-change count from setFreeNicknameNum. With none left
 * it opens the pay dialog; otherwise it fills the activity's pay-dialog layout as a confirmation
 * showing the remaining count and wires the cancel and confirm listeners, and confirm performs the
 * save.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalvetro.phone.jimmycalc.Activity.SetNicknameActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.prefs.UserPrefs;

/**
 * Save + free-pool gate + pay-dialog navigation.
 */
public final class NicknameSubmitClickListener implements View.OnClickListener {

    private final SetNicknameActivity activity;

    public NicknameSubmitClickListener(SetNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nickname = activity.nicknameInput.getText().toString();
        String oldName = UserPrefs.getInstance().getPref("User_Name", "");
        Log.d("ADGN", "保存的昵称为: " + nickname);

        // The same-name check is skipped when no name is stored yet or the input is empty. Empty
        // input is rejected just below.
        if (!"".equals(oldName)) {
            if (!"".equals(nickname)) {
                if (nickname.equals(oldName)) {
                    Toast.makeText(activity, "设置的昵称与先前昵称一致,未修改", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if ("".equals(nickname)) {
            Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The pattern is one character class, so find() succeeds if any listed symbol appears
        // anywhere. For example, "Tom!" is rejected, while "Tom 2" passes because spaces and
        // digits are not listed.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(nickname);
        boolean hasSpecialChar = m.find();
        if (hasSpecialChar) {
            Toast.makeText(activity, "昵称不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }

        // The count stays 5 when the pref is missing or cannot be parsed.
        int count = 5;
        try {
            count = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", "5"));
        } catch (Exception e) {
            // 吞了
        }

        boolean hasNoFree = count <= 0;
        if (hasNoFree) {
            int initialCoinCount = activity.initialCoin;
            // An initialCoin of -1 shows nothing. Any other value opens the pay dialog.
            if (initialCoinCount != -1) {
                if (initialCoinCount > 0) {
                    activity.showPayDialog();
                } else if (initialCoinCount <= 0) {
                    activity.showPayDialog();
                }
            }
        } else {
            int freeSetNicknameNum = Integer.parseInt(UserPrefs.getInstance().getPref("setFreeNicknameNum", String.valueOf(5)));
            activity.payDialogLayout.setVisibility(View.VISIBLE);
            // Setting a click listener makes the overlay clickable, so taps on its background are
            // consumed there.
            activity.payDialogLayout.setOnClickListener(new EmptyClickListener());
            // The title shows the stored count, for example 3 for a stored "3".
            activity.payDialogTitle.setText("您还可以免费设置" + freeSetNicknameNum + "次随机昵称");
            activity.payDialogMessage.setText("后续设置需要");
            activity.coinCountText.setText("是否继续");
            activity.payDialogCancel.setOnClickListener(new SetNicknameCancelClickListener(activity));
            // Confirm hides the overlay and saves through SetNicknameSaveClickListener, whose
            // callback decrements the free count on success.
            activity.payDialogConfirm.setOnClickListener(new SetNicknameSaveClickListener(activity));
        }
    }
}
