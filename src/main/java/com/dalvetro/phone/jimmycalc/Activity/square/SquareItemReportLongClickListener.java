/*
 * Long-press handler for the word text of other users' plain items that shows a full-screen
 * complaint popup for the pressed entry. It closes any popup the activity has open, builds a new
 * PopupWindow from the user_complain layout and stores it on the activity. It then fills the
 * preview text with the entry's word and wires the buttons. The report icon hands the entry to
 * ReportClick, the close icon goes to ReportCancelClick and the root layout to SquareRefreshClick.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.AppHelpers;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;
import com.dalvetro.phone.jimmycalc.R;

import java.util.List;

import helper.QuestionHelper;
import app.ui.ReportCancelClick;
import app.ui.ReportClick;
import app.ui.SquareRefreshClick;

public final class SquareItemReportLongClickListener implements View.OnLongClickListener {
    public final SquareAdapter adapter;
    public final int position;

    public SquareItemReportLongClickListener(SquareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        SquareAdapter.OnImageItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            int index = this.position;
            List<SquareBean.WordsListDTO> data = adapter.words;
            SquareActivity activity = (SquareActivity) listener;
            SquareBean.WordsListDTO dto = data.get(index);
            // Dismissing first means only one popup is open, since popupWindow is replaced just
            // below.
            activity.dismissPopup();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View anchorView = activity.getWindow().getDecorView();
            View contentView = QuestionHelper.inflate(inflater, R.layout.user_complain, null, true, true);
            RelativeLayout rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(new SquareRefreshClick(activity));

            // -1 is MATCH_PARENT for both width and height. ColorDrawable(0) gives a fully
            // transparent background.
            activity.popupWindow = new PopupWindow(contentView, -1, -1);
            activity.popupWindow.setAnimationStyle(R.style.popup_animation);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            try {
                // A failure to show is swallowed, and the text and icon listeners below are still
                // set.
                activity.popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            } catch (Exception ignored) {
            }

            TextView wordText = (TextView) contentView.findViewById(R.id.report_content);
            wordText.setText(AppHelpers.builder("请确认如下投诉内容：\n\n    ").append(dto.getWord()).toString());
            ImageView reportIcon = (ImageView) contentView.findViewById(R.id.report_icon);
            ImageView closeIcon = (ImageView) contentView.findViewById(R.id.close_icon);
            reportIcon.setOnClickListener(new ReportClick(activity, dto));
            closeIcon.setOnClickListener(new ReportCancelClick(activity));
        }

        // Returns false, so the long press is not marked as consumed.
        return false;
    }
}
