/*
 * Shows the server's rejected-word reply as an error toast when run, using the bad-word text from
 * the message event it was built with.
 */
package app.socket;

import app.net.params.ToastUtils;

import com.dalvetro.phone.jimmycalc.Bean.SocketSendMessageEvent;

public final class BadWordToast implements Runnable {
    public final SocketSendMessageEvent event;

    @Override
    public final void run() {
        // The fixed input-too-long text is shown on its own; any other value is shown after an
        // illegal-word label.
        if (this.event.getBadWord().equals("输入过长")) {
            ToastUtils.showErrorToast(String.valueOf(this.event.getBadWord()));
        } else {
            ToastUtils.showErrorToast("非法词汇：" + this.event.getBadWord());
        }

    }

    public BadWordToast(SocketSendMessageEvent event) {
        this.event = event;
    }
}
