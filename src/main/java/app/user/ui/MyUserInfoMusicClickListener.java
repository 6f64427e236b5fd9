/*
 * Toggles the background-music preference on click. It flips User_PlayMusic between "true" and
 * "false" based on isMusicEnabled, asks the activity to update its sound icon, then calls
 * playTrack for the competbgm track.
 */
package app.user.ui;

import android.view.View;

import app.prefs.BgmPlayer;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;

public final class MyUserInfoMusicClickListener implements View.OnClickListener {
    public final MyUserInfoActivity activity;
    public MyUserInfoMusicClickListener(MyUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        MyUserInfoActivity userActivity = this.activity;
        Boolean bPlay = UserPrefs.getInstance().isMusicEnabled();
        if (!bPlay) {
            UserPrefs.getInstance().putPref("User_PlayMusic", "true");
        } else if (bPlay) {
            UserPrefs.getInstance().putPref("User_PlayMusic", "false");
        } else {
            UserPrefs.getInstance().putPref("User_PlayMusic", "false");
        }
        // Runs after the preference write, so anything it reads from the preference already sees
        // the new value.
        userActivity.updateSoundIcon();
        // Called on every toggle in either direction; what happens when music is now off is left
        // to BgmPlayer.
        BgmPlayer.getInstance().playTrack("competbgm");
    }
}
