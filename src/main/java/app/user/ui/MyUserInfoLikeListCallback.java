/*
 * Handles the like-list response for the own profile. It parses the JSON with Gson, shows the like
 * count in timeView as "(n)" and toasts when that count is "0". It then hands the parsed list to
 * the activity's adapter and refreshes it. A null parse result leaves both the view and the
 * adapter untouched, and failures are ignored.
 */
package app.user.ui;

import android.util.Log;
import android.widget.Toast;

import app.net.StringResultListener;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.LikeListBean.LikeListBean;

public final class MyUserInfoLikeListCallback implements StringResultListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoLikeListCallback(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String resultJson) {
        Log.d("MyUserInfoActivity", "getLikeDate: " + resultJson);
        LikeListBean likeListBean = new Gson().fromJson(resultJson, LikeListBean.class);
        if (likeListBean != null) {
            Log.d("", "showLLBView: " + likeListBean.getUpNum());
            // A missing count is treated as "0", so the toast fires and the label reads "(0)".
            if (likeListBean.getUpNum() == null) {
                likeListBean.setUpNum("0");
            }
            if (likeListBean.getUpNum().equals("0")) {
                Toast.makeText(activity, "您暂时没有收到点赞哦", Toast.LENGTH_SHORT).show();
            }
            activity.timeView.setText("(" + likeListBean.getUpNum() + ")");
        }
        if (likeListBean == null) {
            return;
        }
        // Replaces the adapter's list reference instead of copying it; a null list from the bean
        // makes getItemCount report 0.
        activity.adapter.likes = likeListBean.getList();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String errorMsg) {

    }
}
