/*
 * Handles taps on emoji cells in JBWChatEmojPActivity. Taps are ignored while isClickAllowed is
 * false or when the cell is a header. Once six emojis are in the preview, further taps only show a
 * toast. Otherwise the tapped emoji is appended to previewItems and a SquareRefreshTask is posted
 * to the UI thread.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import com.dalvetro.phone.jimmycalc.Bean.ScrollBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.SquareRefreshTask;
import app.net.params.ViewUtils;

public final class EmojiItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final JBWChatEmojPActivity activity;

    public EmojiItemClickListener(JBWChatEmojPActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(int position) {
        if (activity.isClickAllowed()) {
            if (((ScrollBean) activity.scrollBeans.get(position)).isHeader) {
                return;
            }
            // scrollBeans and data must share positions, since one is checked and the
            // other is read at the same index.
            if (activity.previewItems.size() >= 6) {
                ViewUtils.showToast("一次最多输入6个表情");
            } else {
                activity.previewItems.add((JBWChatEmojPActivity.EmojiItem) activity.data.get(position));
                activity.runOnUiThread(new SquareRefreshTask(this));
            }
        }
    }
}
