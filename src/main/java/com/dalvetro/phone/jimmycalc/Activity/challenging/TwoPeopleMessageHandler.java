/*
 * Handler subclass that reads each message's what value and takes no further action.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging;

import android.os.Handler;
import android.os.Message;

public final class TwoPeopleMessageHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        int flag = msg.what;
    }
}
