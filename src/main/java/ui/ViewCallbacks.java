package ui;

import android.view.View;

/**
 * Callbacks of a view: a click, and a reset to its first state.
 */
public interface ViewCallbacks {
    void onReset();

    void onClick(View v);
}
