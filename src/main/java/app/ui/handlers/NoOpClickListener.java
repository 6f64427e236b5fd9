package app.ui.handlers;

import android.view.View;

/** No-op click listener. */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Assigning this listener makes a view clickable, so taps are consumed without any effect.
     */
    @Override
    public final void onClick(View view) {
        // intentional no-op
    }
}
