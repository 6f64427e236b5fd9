/*
 * No-op click listener; set on the nickname pay dialog so taps there do nothing.
 */
package app.ui.handlers;

import android.view.View;

public final class EmptyClickListenerB implements View.OnClickListener {
   public EmptyClickListenerB() {
   }

   @Override
   public final void onClick(View view) {
   }
}
