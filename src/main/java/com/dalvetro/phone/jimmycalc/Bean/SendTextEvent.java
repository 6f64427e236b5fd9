package com.dalvetro.phone.jimmycalc.Bean;

/**
 * Bus event: a text was sent to the square, which reloads its list.
 */
public class SendTextEvent {
}
