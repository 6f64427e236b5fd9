package tips;

import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.AnswerTipsActivity;

/**
 * The tips screen's countdown tick: sends what 1 to its handler every second until the screen
 * leaves (its onDestroy drops the pending tick).
 */
public final class TipsTimeoutTask implements Runnable {

    public final AnswerTipsActivity activity;

    public TipsTimeoutTask(AnswerTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.countdownHandler.sendEmptyMessage(1);
        activity.countdownHandler.postDelayed(this, 1000);
    }
}
