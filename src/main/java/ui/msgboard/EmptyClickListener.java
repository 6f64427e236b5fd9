/*
 * Click listener whose handler does nothing, for views that take clicks without acting.
 */
package ui.msgboard;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // 什么也不做
    }
}
