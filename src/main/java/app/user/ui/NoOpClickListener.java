/*
 * Click listener that ignores every click; setting it makes a view clickable with no action.
 */
package app.user.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 空实现
    }
}
