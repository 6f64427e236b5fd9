/*
 * Text watcher whose callbacks leave both the text and the views untouched, so it can be attached
 * to an input without changing how typing behaves.
 */
package app.user.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框的文本监听器，不做任何处理。
 */
public final class EmptyTextWatcher implements TextWatcher {

    /**
     * TextWatcher requires all three callbacks, so each must exist even when empty.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // empty
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 读取输入内容，未作其他处理
        String content = s.toString();
    }
}
