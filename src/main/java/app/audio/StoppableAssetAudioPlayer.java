/*
 * Plays an asset .mp3 through a singleton MediaPlayer, like AssetAudioPlayer. The difference is
 * that release() stops a player that is still playing before tearing it down, which lets callers
 * cut a sound off mid-play. play() sets the player to the asset's byte range in the package and
 * prepares it asynchronously. The prepared callback starts playback, and completion releases the
 * player and nulls the static instance. getInstance() creates the object without taking a lock.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;

public final class StoppableAssetAudioPlayer {
    /**
     * Shared object that play() and release() reach through getInstance(). Completion or release()
     * sets it back to null.
     */
    public static volatile StoppableAssetAudioPlayer instance = null;
    public MediaPlayer player;
    public Context context;
    
    /**
     * Lazy creation, so release() reaches the player that is playing.
     */
    public static StoppableAssetAudioPlayer getInstance() {
        if (instance == null) instance = new StoppableAssetAudioPlayer();
        return instance;
    }
    
    /**
     * 播放音频
     */
    public final void play(String assetName) {
        // 初始化上下文
        context = CALCApplication.instance; // 获取 Application 级别的 Context
        // 初始化 MediaPlayer
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            // 初始化播放对象
            player.reset();
            // 设置数据源
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(assetName + ".mp3");
            try {
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // The finally closes the descriptor even when setDataSource throws, so a failed
                // call does not keep the asset open.
                fileDescriptor.close();
            }
            // 准备播放
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    player.start(); //会添加监听器监听什么时候初始化完成再进行播放
                }
            });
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
                        // With the singleton cleared, the next getInstance() returns a new object
                        // rather than this one, whose player is released.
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
                    // stop() is issued only when isPlaying() is true. Any exception from these
                    // calls is swallowed, and instance is then left unchanged.
                    if (player.isPlaying()) {
                        player.stop();
                    }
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
