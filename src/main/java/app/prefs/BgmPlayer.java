/*
 * Plays looping background music from MP3 assets through one MediaPlayer held by the shared
 * instance. Every play method first checks the music preference in UserPrefs and releases the
 * player when music is off. The two named methods pick a track and do nothing while something is
 * playing, whereas playTrack always reloads; this is how a finished track restarts, since the
 * completion listener calls playTrack with currentTrack. Loading resets the player, points it at
 * the asset's byte range, prepares asynchronously and starts in the prepared callback.
 */
package app.prefs;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;

public final class BgmPlayer {

    public static volatile BgmPlayer instance;
    public MediaPlayer mediaPlayer;
    public Context context;
    /**
     * Asset base name without the .mp3 extension; the completion listener replays whatever this
     * holds when playback ends.
     */
    public String currentTrack;

    public BgmPlayer() {
        currentTrack = "";
    }

    public static BgmPlayer getInstance() {
        if (instance == null) {
            synchronized (BgmPlayer.class) {
                if (instance == null) {
                    instance = new BgmPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * The flag chooses between the two competition tracks. The call is ignored while music is
     * already playing, so switching tracks needs playTrack or release first.
     */
    public final void playCompetitionBgm(boolean playing) {
        if (!UserPrefs.getInstance().isMusicEnabled()) {
            release();
            return;
        }
        if (isPlaying()) {
            return;
        }
        if (playing) {
            currentTrack = "competplaybgm";
        } else {
            currentTrack = "competbgm";
        }
        context = CALCApplication.instance;
        initPlayer();
        try {
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            AssetFileDescriptor afd = context.getAssets().openFd(currentTrack + ".mp3");
            try {
                // An asset is read as an offset and length inside the package file, so all three
                // values are passed; the descriptor can be closed once the source is set.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            // Preparation runs in the background, and start is called only from onPrepared, so
            // playback begins on a prepared player.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // Loop the track when it ends
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    playTrack(currentTrack);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same load sequence as the competition method, with one fixed track.
     */
    public final void playTechnologyBgm() {
        if (!UserPrefs.getInstance().isMusicEnabled()) {
            release();
            return;
        }
        if (isPlaying()) {
            return;
        }
        currentTrack = "technologybgm";
        context = CALCApplication.instance;
        initPlayer();
        try {
            mediaPlayer.reset();
            AssetFileDescriptor afd = context.getAssets().openFd(currentTrack + ".mp3");
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    playTrack(currentTrack);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Any exception from the player, such as one from a released player, reads as not playing
     * instead of propagating.
     */
    public final boolean isPlaying() {
        boolean z;
        try {
            z = mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            z = false;
        }
        return z;
    }

    /**
     * Unlike the named methods it skips the isPlaying check, so each call switches to or restarts
     * the given track; it is also the loop step called from onCompletion.
     */
    public final void playTrack(String track) {
        if (!UserPrefs.getInstance().isMusicEnabled()) {
            release();
            return;
        }
        currentTrack = track;
        context = CALCApplication.instance;
        initPlayer();
        try {
            mediaPlayer.reset();
            AssetFileDescriptor afd = context.getAssets().openFd(track + ".mp3");
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    playTrack(currentTrack);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are cleared before reset so no completion callback can restart a track, then
     * native resources are freed. Nulling the static instance makes the next getInstance build a
     * fresh BgmPlayer; exceptions here are swallowed.
     */
    public final void release() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            instance = null;
        } catch (Exception ignored) {
        }
    }
}
