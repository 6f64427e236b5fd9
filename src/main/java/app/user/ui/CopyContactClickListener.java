/*
 * Copies a fixed contact string to the system clipboard and confirms with a toast, ignoring any
 * tap for which AppUtils.isRapidTap(300) returns true.
 */
package app.user.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.prefs.AppUtils;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class CopyContactClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;

    @Override
    public final void onClick(View view) {
        // Returning here skips both the clipboard write and the toast, so a flagged tap has no
        // effect at all.
        if (AppUtils.isRapidTap(300)) {
            return;
        }
        ((ClipboardManager) this.activity.getApplicationContext().getSystemService("clipboard"))
                .setPrimaryClip(ClipData.newPlainText(null, "示例账号"));
        AppUtils.showToast("联系方式已复制");
    }

    public CopyContactClickListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }
}
