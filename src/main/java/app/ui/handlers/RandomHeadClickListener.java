/*
 * Shows the notice layout and decorImage, then loads a head image into decorImage. The address is
 * the headimg base plus a name plus ".jpeg". With pendingHeadId at -1 the name is the stored
 * User_Head pref; otherwise it is "tx-" followed by the id.
 */
package app.ui.handlers;

import android.util.Log;
import android.view.View;

import app.image.ImageLoader;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.RandomHeadActivity;

/**
 * Click listener for the head image. Shows the head image, using the saved
 * head when no random head was picked yet.
 */
public final class RandomHeadClickListener implements View.OnClickListener {

    private final RandomHeadActivity activity;

    public RandomHeadClickListener(RandomHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("ADGN", "点击了ivHead!!!");
        //提示框显示
        activity.noticeLayout.setVisibility(View.VISIBLE);
        //显示
        activity.decorImage.setVisibility(View.VISIBLE);

        // In this branch the default for a missing User_Head is built from pendingHeadId, which is
        // -1 here, giving "tx--1".
        if (activity.pendingHeadId == -1) {
            ImageLoader.withActivity(activity)
                    .load(new StringBuilder("https://static.example/headimg/").append(UserPrefs.getInstance().getPref("User_Head", new StringBuilder("tx-").append(String.valueOf(activity.pendingHeadId)).toString())).append(".jpeg").toString())
                    .into(activity.decorImage);
        } else {
            // For example, a pendingHeadId of 7 loads .../headimg/tx-7.jpeg.
            ImageLoader.withActivity(activity)
                    .load(new StringBuilder("https://static.example/headimg/").append("tx-").append(String.valueOf(activity.pendingHeadId)).append(".jpeg").toString())
                    .into(activity.decorImage);
        }
    }
}
