/*
 * Wires a Handler on the main looper whose callback claims only messages with what equal to 0,
 * taking a Signal from message.obj while holding the instance's lock object. Any other code
 * returns false, which lets Handler fall through to its own handleMessage.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

// 主线程消息处理器
public final class MainHandler {
    public static  MainHandler instance;
    public final Object lock;

    public static final class Signal {
    }

    /**
     * Each instance creates its own lock, so callbacks from different instances do not block one
     * another.
     */
    public MainHandler() {
        Object obj = new Object();
        this.lock =obj;
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public final boolean handleMessage(Message message) {
                int i = message.what;
                if (i != 0) {
                    return false;
                }
                Signal signal2 =  (MainHandler.Signal) message.obj;
                Object obj = MainHandler.this.lock;
                synchronized (obj) {
                    if (signal2 != null) {
                        return true;
                    }
                    Objects.requireNonNull(signal2);
                    throw null;
                }
            }
        });
    }
}
