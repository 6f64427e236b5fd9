/*
 * No-op click listener with no state; its onClick ignores each click.
 */
package app.ui.handlers;

import android.view.View;

public final class EmptyClickListenerC implements View.OnClickListener {
   public EmptyClickListenerC() {
   }

   @Override
   public final void onClick(View view) {
   }
}
