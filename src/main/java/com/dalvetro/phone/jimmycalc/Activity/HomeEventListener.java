package com.dalvetro.phone.jimmycalc.Activity;

import androidx.fragment.app.o_2;

/**
 * HomeActivity adds one instance to EventBusManager's listeners in onCreate and removes it in
 * onDestroy.
 */
public final class HomeEventListener extends o_2 {}
