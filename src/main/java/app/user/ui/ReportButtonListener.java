/*
 * Click handler for the report button that reveals the activity's complaint input area and sets it
 * up lazily. The first click looks up the input field and two image buttons, stores them in the
 * activity's shared fields, and attaches their listeners. Later clicks find inputText already set
 * and only clear its text, so the activity's inputText field serves as the flag that setup has
 * run.
 */
package app.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.R;

/**
 * 点击举报按钮：显示投诉输入区域；首次点击时初始化输入框和两个按钮，之后只清空输入框。
 */
public final class ReportButtonListener implements View.OnClickListener {

    private final OtherUserInfoActivity activity;

    public ReportButtonListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 显示输入窗口
        activity.contentLayout.setVisibility(View.VISIBLE);

        // 如果输入框第一次被打开，则初始化该逻辑
        if (activity.inputText == null) {
            // Once inputText is assigned here, every later click takes the else branch. Without
            // that, another text watcher would be added on each click.
            activity.inputText = (EditText) activity.findViewById(R.id.change_text);

            // 点击输入区域的打印
            activity.inputText.setOnClickListener(new ContentClickLogger());

            // 监听输入变化
            activity.inputText.addTextChangedListener(new EmptyTextWatcher());

            // 初始化两个图片按钮
            if (activity.topImage == null) {
                activity.topImage = (ImageView) activity.findViewById(R.id.signature);
                activity.topImage.setOnClickListener(new ReportSubmitListener(activity));
            }
            if (activity.bottomImage == null) {
                activity.bottomImage = (ImageView) activity.findViewById(R.id.signature_cancel);
                activity.bottomImage.setOnClickListener(new ClearSignatureClickListener(activity));
            }

        } else {
            // 如果之前已经初始化过，只需要清空输入框
            activity.inputText.setText("");
        }
    }
}
