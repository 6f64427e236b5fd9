/*
 * Click listener whose onClick does nothing; attaching it makes a view clickable without an
 * action.
 */
package app.user.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 空实现
    }
}
