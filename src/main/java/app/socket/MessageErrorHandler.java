package app.socket;

import android.os.Handler;
import android.os.Message;

public final class MessageErrorHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // Always fails with a NullPointerException, which is only logged
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Always fails with a NullPointerException, which is only logged
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}
