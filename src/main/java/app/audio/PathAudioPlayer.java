/*
 * Plays audio from a path or URL string that is handed unchanged to MediaPlayer.setDataSource,
 * using a lazily created singleton. The prepared callback is a StartOnPreparedListener, which
 * starts whatever player this object holds at that moment. The completion callback releases that
 * player and nulls the static instance. release() performs the same teardown on demand and first
 * clears both callbacks.
 */
package app.audio;

import android.media.MediaPlayer;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;

public final class PathAudioPlayer {
    /**
     * Volatile for the double-checked lock in getInstance(); it returns to null after completion
     * or release(), so the next call builds a new player object.
     */
    public static volatile PathAudioPlayer instance = null;
    public MediaPlayer player;
    
    public static PathAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (PathAudioPlayer.class) {
                if (instance == null) instance = new PathAudioPlayer();
            }
        }
        return instance;
    }
    
    /**
     * 播放音频
     */
    public final void play(String assetName) {
        CALCApplication application = CALCApplication.instance;
        // 初始化 MediaPlayer
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            // 初始化播放对象
            player.reset();
            // 设置数据源
            player.reset();
            // The string is used as given, and unlike the asset players no .mp3 suffix is added. A
            // path that cannot be opened throws IOException, which the catch below handles.
            player.setDataSource(assetName);
            // 准备播放
            player.prepareAsync();
            // The listener reads audioPlayer.player when the callback fires, not when it is
            // registered.
            player.setOnPreparedListener(new StartOnPreparedListener(this));
            // 监听播放结束
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mp) {
                    try {
                        // 释放并置空对象，释放MediaPlayer
                        if (player != null) {
                            player.setOnCompletionListener(null);
                            player.setOnPreparedListener(null);
                            player.reset();
                            player.release();
                        }
                        // Clearing the singleton here means a later getInstance() creates a new
                        // object instead of reusing this released player.
                        instance = null;
                    } catch (Exception e) {
                    
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 释放资源
     */
    public final void release() {
        if (player != null) {
            try {
                //判断播放对象有效性
                if (player != null) {
                    //清空回调
                    player.setOnCompletionListener(null);
                    player.setOnPreparedListener(null);
                    //重置对象
                    player.reset();
                    //释放内存
                    player.release();
                }
                instance = null;
            } catch (Exception ignore) {
            
            }
        }
    }
}
