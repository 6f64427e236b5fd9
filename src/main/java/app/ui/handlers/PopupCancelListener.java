/*
 * Click handler for the given activity: logs a debug line under tag ADGN, then sets the activity's
 * payDialog view to GONE, hiding it and freeing its layout space.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

public final class PopupCancelListener implements View.OnClickListener {
    public final RandomHeadActivity activity;

    public PopupCancelListener(RandomHeadActivity randomHeadActivity) {
        this.activity = randomHeadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Log.d("ADGN", "\u70b9\u51fb\u4e86pop\u53d6\u6d88..");
        this.activity.payDialog.setVisibility(View.GONE);
    }
}
