/*
 * Shows the viewed user's head image enlarged on click. It does nothing while contentLayout is
 * visible or when no image name is known. Otherwise it makes giftLayout and giftIcon visible and
 * loads the static headimg URL for that name into giftIcon.
 */
package app.user.ui;

import android.view.View;

import app.image.ImageLoader;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;

public final class OtherUserInfoHeadClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoHeadClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;
        String hi = this.activity.headImageName;
        // A null or empty name means no image, and the enlarged view stays hidden.
        if (hi == null || "".equals(hi))
            return;

        this.activity.giftLayout.setVisibility(View.VISIBLE);
        this.activity.giftIcon.setVisibility(View.VISIBLE);
        // The name tx-7 gives headimg/tx-7.jpeg; this path applies no crop, size override or
        // placeholder.
        ImageLoader.withActivity(this.activity)
                .load("https://static.example/imgs/headimg/" + hi + ".jpeg")
                .into(this.activity.giftIcon);
    }
}
