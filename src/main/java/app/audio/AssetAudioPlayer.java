/*
 * Plays an .mp3 bundled in the app's assets through a lazily created MediaPlayer held by a
 * process-wide singleton. play() resets the player, points it at the asset's byte range inside the
 * package, and prepares it asynchronously. The prepared callback then starts playback. The
 * completion callback releases the player and clears the static instance, so the next
 * getInstance() builds a fresh object. release() does the same teardown early, and clears both
 * callbacks before reset and release so neither fires on a released player.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.IOException;

public final class AssetAudioPlayer {
    /**
     * Volatile so that the double-checked lock in getInstance() gives every thread a fully built
     * object; it is set back to null after completion or release().
     */
    public static volatile AssetAudioPlayer instance = null;
    public MediaPlayer player;
    public Context context;
    
    public static AssetAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AssetAudioPlayer.class) {
                if (instance == null) instance = new AssetAudioPlayer();
            }
        }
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
                // An asset descriptor can point into the packaged file, so the start offset and
                // length limit the player to this asset's bytes.
                player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // The descriptor can be closed once setDataSource has returned or thrown.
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
                        // Nulling the singleton makes the next getInstance() create a new object,
                        // because this object's player has just been released.
                        instance = null;
                    } catch (Exception e) {
                    
                    }
                }
            });
        } catch (IOException e) {
            // Only IOException is caught here. The player is left reset with no prepare started,
            // so neither callback fires for this call.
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
