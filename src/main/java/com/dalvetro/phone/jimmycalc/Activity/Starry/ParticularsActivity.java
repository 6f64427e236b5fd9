/*
 * Shows the title and scrollable text of one entry from the dictionary list stored in preferences,
 * and plays that entry's audio on request. onCreate rebuilds the list from the stored JSON, picks
 * the entry by the "starry" position sent in the intent, and wires the back and play buttons. The
 * play button either releases the shared PathAudioPlayer singleton or builds a fresh AudioPlayer
 * for the entry's YYpath file. When that AudioPlayer reports completion, playerListener hands the
 * event's path to the singleton's MediaPlayer, whose completion listener restores the play icon.
 * Back, the back key and onDestroy all release the singleton.
 */
package com.dalvetro.phone.jimmycalc.Activity.Starry;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import player.AudioPlayer;
import player.AudioSource;
import player.PlayerEvent;
import player.PlayerListener;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.Dictionaries;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.MediaCallback;
import app.audio.PathAudioPlayer;
import app.audio.ResetImageCompletionListener;
import app.audio.StartOnPreparedListener;
import app.log.LogUtil;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public class ParticularsActivity extends BaseActivity {
    /**
     * Parsed from the same "Dictionaries" preference in the same order as StarryActivity's list,
     * so a position from that screen points at the same entry here.
     */
    public ArrayList<Dictionaries> dictionaries = new ArrayList<>();
    /**
     * Stays -1 when the intent carries no "starry" extra, since getIntExtra returns the default
     * passed in.
     */
    public int index = -1;
    public ImageView backButton;
    public TextView titleView;
    public TextView contentView;
    public ImageView playButton;
    /**
     * Kept so that the next play tap or onDestroy can release the previous AudioPlayer before
     * another is made.
     */
    public AudioPlayer audioPlayer;
    /**
     * Only onComplete acts; the other callbacks are left empty.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onBuffer() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onComplete(PlayerEvent event) {
            LogUtil.logWithTag("onComplete", event.path);
            PathAudioPlayer pathAudioPlayer = PathAudioPlayer.getInstance();
            MediaCallback callback = new MediaCallback() {
                @Override
                public void startPlay() {
                }

                @Override
                public void stopPlay() {
                    playButton.setImageResource(R.drawable.icon_play);
                }


            };
            // The singleton may not have a MediaPlayer yet, so one is created on demand.
            if (pathAudioPlayer.player == null) {
                pathAudioPlayer.player = new MediaPlayer();
            }
            try {
                // reset puts the MediaPlayer back into its idle state, the only state in which
                // Android accepts setDataSource, whatever it was doing before.
                pathAudioPlayer.player.reset();
                pathAudioPlayer.player.reset();
                pathAudioPlayer.player.setDataSource(event.path);
                pathAudioPlayer.player.prepareAsync();
                // The completion listener gets the callback whose stopPlay switches the button
                // back to the play icon when this playback ends.
                pathAudioPlayer.player.setOnPreparedListener(new StartOnPreparedListener(pathAudioPlayer));
                pathAudioPlayer.player.setOnCompletionListener(new ResetImageCompletionListener(pathAudioPlayer, callback));
            } catch (IOException e) {
                // An IOException from setDataSource is only logged; no listener is attached and
                // the icon is left unchanged.
                e.printStackTrace();
            }
        }

        @Override
        public void onError() {

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StarryActivity puts its currentIndex under this key when it opens the screen.
        index = getIntent().getIntExtra("starry", index);
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_particulars);

        } else {
            setContentView(R.layout.activity_particulars);
        }
        // With the empty default, the JSONObject constructor throws JSONException, which is caught
        // below and leaves the list empty.
        String string = UserPrefs.getInstance().getPref("Dictionaries", "");
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray jsonArray = jsonObject.optJSONArray("dict");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question = jsonArray.getJSONObject(i);
                Dictionaries dictionaries = new Dictionaries();
                // opt returns null for a missing key and String.valueOf turns that into the text
                // "null", so every field is non-null.
                String string1 = String.valueOf(question.opt("title"));
                dictionaries.setTitle(string1);
                String string2 = String.valueOf(question.opt("content"));
                dictionaries.setContent(string2);
                String string3 = String.valueOf(question.opt("image"));
                dictionaries.setImage(string3);
                String string4 = String.valueOf(question.opt("titleYYpath"));
                dictionaries.setTitleYYpath(string4);
                String string5 = String.valueOf(question.opt("YYpath"));
                dictionaries.setYYpath(string5);
                this.dictionaries.add(dictionaries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_centent);
        // Lets long content scroll inside the TextView itself.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        playButton = findViewById(R.id.iv_play);
        // Needs the list parsed and the views found first, since it reads both.
        refreshContent();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the shared player before leaving so its audio does not go on after the
                // screen closes.
                PathAudioPlayer.getInstance().release();
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isRapidTap(500)) return;
                PathAudioPlayer pathAudioPlayer = PathAudioPlayer.getInstance();
                boolean playing = false;
                // isPlaying throws IllegalStateException when the MediaPlayer is in an invalid
                // state, so any exception counts as not playing.
                if (pathAudioPlayer.player != null) {
                    try {
                        playing = pathAudioPlayer.player.isPlaying();
                    } catch (Exception e) {

                    }
                }
                // When the shared player is playing, a tap stops it; otherwise a tap starts a new
                // download-and-play cycle.
                if (playing) {
                    playButton.setImageResource(R.drawable.icon_play);
                    PathAudioPlayer.getInstance().release();
                } else {
                    playButton.setImageResource(R.drawable.icon_pause);
                    // The file name is the selected entry's YYpath followed by ".mp3".
                    String URL = "https://media.example/AudioFilePath/" + dictionaries.get(index).getYYpath() + ".mp3";
                    // Releases any earlier AudioPlayer so that only one exists at a time.
                    if (audioPlayer != null) {
                        audioPlayer.release();
                        audioPlayer = null;
                    }
                    AudioSource.Builder builder1 = new AudioSource.Builder();
                    builder1.url = URL;
                    AudioSource audioSource1 = new AudioSource(builder1);
                    AudioPlayer.Builder builder = new AudioPlayer.Builder();
                    builder.savePath = UserPrefs.getVoiceFilePath(getApplicationContext());
                    builder.source = audioSource1;
                    audioPlayer = new AudioPlayer(builder);
                    // Playback itself happens in playerListener.onComplete, which passes the
                    // event's path to the shared MediaPlayer.
                    audioPlayer.start(playerListener);
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both players are released: the AudioPlayer held here and the shared singleton.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        PathAudioPlayer.getInstance().release();
    }

    public final void refreshContent() {
        // Both views read the same entry at index, so they always show the title and content of
        // one entry.
        titleView.setText(dictionaries.get(index).getTitle());
        contentView.setText(dictionaries.get(index).getContent());

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("", "onKeyDown: 返回");
                // Releases the shared player; the call to super then runs the default back
                // handling.
                PathAudioPlayer.getInstance().release();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public final void onRestart() {
        super.onRestart();
        // Writes the entry's text into the views again when the activity comes back to the front.
        refreshContent();
    }

}
