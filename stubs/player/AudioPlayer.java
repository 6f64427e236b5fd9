// Stand-in for the audio library's player (no registry serves it).
package player;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import http.HttpManager;

/**
 * start(listener) downloads the source's address to the file savePath on a worker thread and
 * reports the file to the listener on the main thread (onComplete), or the failure (onError,
 * onFailed); the app then plays the file. After release() nothing more is reported.
 */
public final class AudioPlayer {
    private final String savePath;
    private final String address;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public AudioPlayer(Builder builder) {
        this.savePath = builder.savePath;
        this.address = builder.source.url;
    }

    public void start(final PlayerListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        if (saved) {
                            listener.onComplete(new PlayerEvent(savePath));
                        } else {
                            listener.onError();
                            listener.onFailed();
                        }
                    }
                });
            }
        }, "AudioPlayer").start();
    }

    public void release() {
        released = true;
    }

    /** Fetches the sound into a part file of its own, then puts it in place of savePath. */
    private boolean download() {
        File target = new File(savePath);
        File part = new File(savePath + "." + System.nanoTime() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url(address)).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return !released && part.renameTo(target);
        } catch (IOException e) {
            return false;
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The address that is fetched for one that the code names (the calc.server setting applied). */
    private static String url(String address) {
        return HttpManager.serverUrl(address);
    }

    public static final class Builder {
        public String savePath;
        public AudioSource source;
    }
}
