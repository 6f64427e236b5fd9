/*
 * Click listener whose onClick has no effect at all.
 */
package app.spaceship;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
