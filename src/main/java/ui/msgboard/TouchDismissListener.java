/*
 * Touch listener that may close the activity's menu popup shortly after a touch, depending on
 * where focus ends up.
 */
package ui.msgboard;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.Activity.MsgBoard.MessageBoardActivity;

public final class TouchDismissListener implements View.OnTouchListener {
    public final MessageBoardActivity activity;
    public final View view;

    public TouchDismissListener(MessageBoardActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The check runs 300 ms later on the calling thread's looper, so it sees focus after the
        // touch has been handled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The menu is dismissed only when focusView1's focus is a RelativeLayout and view's
                // focus is not.
                if (activity.focusView1.findFocus() instanceof RelativeLayout) {
                    if (!(view.findFocus() instanceof RelativeLayout)) {
                        activity.menuPopup.dismiss();
                    }
                }
            }
        }, 300L);
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
