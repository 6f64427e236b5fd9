/*
 * Avatar tap handler that opens OtherUserInfoActivity for the author of the tapped entry. If
 * prefEquals on the User_ID preference marks the entry as the current user's, the tap does
 * nothing.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.SquareBean;

import java.util.List;
import java.util.Objects;

import helper.QuestionHelper;

public final class OpenUserInfoClickListener implements View.OnClickListener {
    public final SquareAdapter adapter;
    public final int position;

    public OpenUserInfoClickListener(SquareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SquareAdapter.OnImageItemClickListener listener = adapter.itemClickListener;
        // The position fixed at bind time indexes the adapter's words list as it stands when the
        // tap happens.
        int index = this.position;
        List<SquareBean.WordsListDTO> data = adapter.words;
        // The registered listener also serves as the Context. If none was registered, the cast
        // yields null and requireNonNull throws.
        Context context = (SquareActivity) listener;
        Objects.requireNonNull(context);
        if (!QuestionHelper.prefEquals("User_ID", "", data.get(index).getUserid())) {
            Intent intent = new Intent(context, OtherUserInfoActivity.class);
            intent.putExtra("fromId", data.get(index).getUserid());
            intent.putExtra("earnest", "0");
            context.startActivity(intent);
        }
    }
}
