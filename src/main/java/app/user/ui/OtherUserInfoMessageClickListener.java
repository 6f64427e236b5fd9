/*
 * Opens a private letter conversation with the viewed user, unless contentLayout is visible. It
 * passes that user's id, head image name, name and points as extras.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.privateletter.PrivateLetterActivity;

public final class OtherUserInfoMessageClickListener implements View.OnClickListener {
    public final OtherUserInfoActivity activity;
    public OtherUserInfoMessageClickListener(OtherUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (this.activity.contentLayout.getVisibility() == View.VISIBLE)
            return;

        Intent it = new Intent(this.activity, PrivateLetterActivity.class);
        // The id goes under the key frrId, which the receiving screen reads.
        it.putExtra("frrId", this.activity.fromId);
        it.putExtra("User_Head", this.activity.headImageName);
        it.putExtra("User_Name", this.activity.userName);
        // Points go as text under the key 2002, so 350 becomes "350".
        it.putExtra("2002", String.valueOf(this.activity.points));
        this.activity.startActivity(it);
    }
}
