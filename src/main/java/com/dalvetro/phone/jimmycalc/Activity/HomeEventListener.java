/*
 * Empty marker object that HomeActivity adds to and removes from EventBusManager's listener list.
 */
package com.dalvetro.phone.jimmycalc.Activity;

public final class HomeEventListener {}
