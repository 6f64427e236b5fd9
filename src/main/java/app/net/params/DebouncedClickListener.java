/*
 * Click listener that ignores clicks arriving within 500 ms of the last accepted one. On an
 * accepted click, it opens JBWChatEmojPActivity from the activity of the ChatSpeechRef that this
 * listener must also be.
 */
package app.net.params;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.ui.ChatSpeechRef;

import com.dalvetro.phone.jimmycalc.Activity.square.JBWChatEmojPActivity;

/**
 * 防止短时间内重复点击事件
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Time of the last accepted click on the elapsedRealtime clock, starting at 0.
     */
    public long lastClickTime;

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        // 如果点击间隔小于500毫秒，不响应点击事件
        if (elapsedTime > 500) {
            lastClickTime = currentClickTime;
            // Subclasses must also be ChatSpeechRef, or this cast throws.
            ChatSpeechRef ref = (ChatSpeechRef) this;
            Intent intent = new Intent(ref.activity, JBWChatEmojPActivity.class);
            intent.putExtra("emoji","ChatSpeechActivity");
            ref.activity.startActivity(intent);
        }
    }

}
