/*
 * On a long press of a received text message, opens a full-screen popup anchored to the bottom of
 * the window. The popup shows the message content for confirmation and wires confirm, cancel and
 * outside-tap handlers to the activity. The popup is stored in the activity's reservePopup, so
 * later dismissal goes through the activity. Nothing happens when the adapter has no listener.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;

import helper.QuestionHelper;
import popup.ReportCancelClickListener;
import popup.ReportConfirmClickListener;
import popup.ReportOutsideClickListener;

import java.util.List;

/**
 * Shows the popup for reporting the long-pressed message (list type 2).
 */
public final class MessageReportLongClickListener implements View.OnLongClickListener {
    public final PrivateLetterAdapter adapter;
    public final int index;

    public MessageReportLongClickListener(PrivateLetterAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View v) {
        PrivateLetterAdapter.OnImageItemClickListener l = adapter.listener;
        if (l != null) {
            List<PrivateLetterBean.MessageListDTO> messages = adapter.messages;
            PrivateLetterActivity activity = (PrivateLetterActivity) l;
            // index is the adapter position captured at bind time, looked up in the list held now.
            PrivateLetterBean.MessageListDTO message = messages.get(this.index);
            // dismissReservePopup runs before activity.reservePopup is replaced with the new
            // popup.
            activity.dismissReservePopup();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
            View decorView = activity.getWindow().getDecorView();
            View popupView = QuestionHelper.inflate(inflater, 2131493118, null, true, true);
            ((RelativeLayout) popupView.findViewById(2131297001)).setOnClickListener(new ReportOutsideClickListener(activity));
            (activity.reservePopup = new PopupWindow(popupView, -1, -1)).setAnimationStyle(2131755740);
            activity.reservePopup.setBackgroundDrawable(new ColorDrawable(0));
            try {
                // Gravity 80 is BOTTOM. A failure to show is swallowed, so the text and buttons
                // below are still set up.
                activity.reservePopup.showAtLocation(decorView, 80, 0, 0);
            } catch (Exception e) {
                // a failed show is ignored
            }
            ((TextView) popupView.findViewById(2131296420))
                    .setText(new StringBuilder("请确认如下投诉内容：\n\n    ").append(message.getContent()).toString());
            ImageView confirmView = (ImageView) popupView.findViewById(2131296619);
            ImageView cancelView = (ImageView) popupView.findViewById(2131296618);
            // The confirm handler receives the message object itself, not its index.
            confirmView.setOnClickListener(new ReportConfirmClickListener(activity, message));
            cancelView.setOnClickListener(new ReportCancelClickListener(activity));
        }
        // Returning false leaves the long click unconsumed for the view.
        return false;
    }
}
