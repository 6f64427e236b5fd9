/*
 * Installing it makes taps on a view produce no action.
 */
package app.ui;

import android.view.View;

// 空实现
public final class NoOpClick implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
