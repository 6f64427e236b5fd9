/*
 * Logs pendingHeadId with the address it maps to and the stored User_Head. It then shows the
 * notice layout and decorImage and loads tx-<id>.jpeg from the headimg base into decorImage.
 * Unlike RandomHeadClickListener it never falls back to User_Head, so an id of -1 loads
 * tx--1.jpeg.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.image.ImageLoader;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

/**
 * Click listener for the second head image. Logs the random id and the image
 * address, then shows the head image.
 */
public final class RandomHeadDebugClickListener implements View.OnClickListener {

    private final RandomHeadActivity activity;

    public RandomHeadDebugClickListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("ADGN", "随机数是:" + activity.pendingHeadId + "  地址: " + "https://static.example/headimg/" + "tx-" + String.valueOf(activity.pendingHeadId) + ".jpeg");
        Log.d("TAG", "onClick: " + UserPrefs.getInstance().getPref("User_Head", ""));
        Log.d("ADGN", "点击了ivHead2!!!");
        //提示框显示
        activity.noticeLayout.setVisibility(View.VISIBLE);
        //显示
        activity.decorImage.setVisibility(View.VISIBLE);

        // This is the same address printed in the first log line.
        ImageLoader.withActivity(activity)
                .load(new StringBuilder("https://static.example/headimg/").append("tx-").append(String.valueOf(activity.pendingHeadId)).append(".jpeg").toString())
                .into(activity.decorImage);

    }
}
