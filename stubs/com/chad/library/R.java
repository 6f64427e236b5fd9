// Stand-in for the R class of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no
// registry serves: the ids that the app's code reads from it, taken from the app's own R.
package com.chad.library;

public final class R {
    public static final class id {
        public static final int load_more_load_end_view =
                com.dalvetro.phone.jimmycalc.R.id.load_more_load_end_view;
    }
}
