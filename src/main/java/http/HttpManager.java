package http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * 网络请求管理：共享的 OkHttpClient，以及把结果送回主线程的 delivery
 */
public final class HttpManager {

    public static volatile HttpManager instance;

    public final OkHttpClient client = new OkHttpClient();
    public final Delivery delivery = new Delivery();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * The one server-address setting: the system property calc.server (e.g. http://127.0.0.1:8666).
     * With it, a url whose host is a placeholder (*.example) or WeChat's QR picture service
     * (mp.weixin.qq.com) goes to that address with its path and query kept; without it, or for any
     * other host, the url stands. HTTP requests, the socket and the image loader all pass their
     * urls through here.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("calc.server");
        int start = url.indexOf("://") + 3;
        if (server == null || server.isEmpty() || start < 3) return url;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) end++;
        String host = url.substring(start, end).replaceFirst(":[0-9]*$", "");
        if (!host.endsWith(".example") && !host.equals("mp.weixin.qq.com")) return url;
        return server.replaceFirst("/+$", "") + url.substring(end);
    }

    /** 回调分发：在主线程执行 */
    public static final class Delivery {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Executor executor() {
            return handler::post;
        }
    }
}
