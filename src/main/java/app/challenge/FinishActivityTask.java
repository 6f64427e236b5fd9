/*
 * Wraps a two-person challenge activity so that its finish() can be posted or run later as a
 * Runnable.
 */
package app.challenge;

import com.dalvetro.phone.jimmycalc.Activity.challenging.TwoPeopleChallengingActivity;

public final class FinishActivityTask implements Runnable {
    public final TwoPeopleChallengingActivity activity;

    public FinishActivityTask(TwoPeopleChallengingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
