/*
 * Click listener whose onClick does nothing, so any click it receives is swallowed.
 */
package app.train.listener;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 空实现
    }
}
