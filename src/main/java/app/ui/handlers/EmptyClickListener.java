/*
 * Click listener whose onClick ignores every click and holds no state.
 */
package app.ui.handlers;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
   public EmptyClickListener() {
   }

   @Override
   public final void onClick(View view) {
   }
}
