/*
 * Routes a click to the onClick method of one activity class, chosen by an integer index fixed at
 * construction, so a single listener type can serve eleven screens. Indices 0 to 9 each cast the
 * stored activity to their own class, and any other index falls to the last class. The index and
 * the activity's real class must agree, or the cast throws ClassCastException when the click
 * arrives.
 */
package app.ui.handlers;

import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.BattleRecordActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.EarnestActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SSFlyingActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipSelectActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainLostActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainStoneActivity;
import com.dalvetro.phone.jimmycalc.Activity.Train.TrainWinActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerLostActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerStoneActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerTieActivity;
import com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople.AnswerWinActivity;

/** Dispatches a generic onClick forward into {@code activity.onClick(view)}. */
public final class ActivityClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the cast target in onClick. It is set once in the constructor and never changes.
     */
    public final int index;
    public final BaseActivity activity;

    public ActivityClickDispatcher(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0 -> ((BattleRecordActivity) activity).onClick(view);
            case 1 -> ((EarnestActivity) activity).onClick(view);
            case 2 -> ((SSFlyingActivity) activity).onClick(view);
            case 3 -> ((SpaceShipSelectActivity) activity).onClick(view);
            case 4 -> ((TrainLostActivity) activity).onClick(view);
            case 5 -> ((TrainStoneActivity) activity).onClick(view);
            case 6 -> ((TrainWinActivity) activity).onClick(view);
            case 7 -> ((AnswerLostActivity) activity).onClick(view);
            case 8 -> ((AnswerStoneActivity) activity).onClick(view);
            case 9 -> ((AnswerTieActivity) activity).onClick(view);
            // Catches every index outside 0 to 9, for example 10 or -1, so those must belong to an
            // AnswerWinActivity.
            default -> ((AnswerWinActivity) activity).onClick(view);
        }
    }
}
