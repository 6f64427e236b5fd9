/*
 * Runnable that labels a message list row with a one-based level: holder.userIdText gets "LV."
 * plus position + 1, so position 0 shows "LV.1".
 */
package com.dalvetro.phone.jimmycalc.Activity.MsgBoard;

/**
 * 在列表项上显示等级文字
 */
public final class LevelTextSetter implements Runnable {
    public final MessageBoardActivity.MessageAdapter.MessageViewHolder holder;
    public final int position;

    public LevelTextSetter(MessageBoardActivity.MessageAdapter.MessageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        holder.userIdText.setText(new StringBuilder().append("LV.").append(position + 1).toString());
    }
}
