package app.train.listener;

import android.os.Handler;
import android.view.View;

import app.prefs.AppUtils;
import app.prefs.BgmPlayer;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;

/**
 * 重来点击监听器：
 * 关闭 dialog，onPauseNoExit 置为 false，播放 competplaybgm，
 * 延迟 1 秒后调用 countDown()。
 */
public final class TrainingRestartClickListener implements View.OnClickListener {

    public final TrainingActivity activity;

    public TrainingRestartClickListener(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isRapidTap(200)) {
            return;
        }

        try {
            activity.mPop.dismiss();
            activity.mPop = null;
        } catch (Exception ignored) {
        }

        // Cleared before the delayed start, so countDown runs on again.
        activity.onPauseNoExit = false;
        BgmPlayer.getInstance().playTrack("competplaybgm");

        // Handler binds to the clicking thread's looper. countDown runs 1000 ms after the
        // music starts, and the activity is held until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.countDown();
            }
        }, 1000);
    }
}
