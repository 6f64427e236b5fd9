package app.net.client;

import java.util.Map;
import java.util.Set;

import callback.TaskCallback;

import http.HttpManager;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *
 * desc   : Http 请求类
 */
public abstract class HttpRequest {
    public Request.Builder requestBuilder;
    public Object tag ;
    public Map<String, String> headers ;
    public Map<String, String> params ;
    /**
     * Starts at 0; HttpCall passes it on as the callback's call index.
     */
    public int retryCount;

    public HttpRequest(String url, Map<String, String> params){
        requestBuilder = new Request.Builder();
        tag = null;
        headers = null;
        this.params = params;
        this.retryCount = 0;

        // A null url is rejected before any scheme rewrite.
        if (url == null) throw new IllegalArgumentException(String.format("url can not be null.", new Object[0]));
        // A placeholder host goes to the server that the calc.server setting names.
        url = HttpManager.serverUrl(url);
        //补全 scheme
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A url the builder cannot parse throws instead of producing a request.
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        //补全请求地址
        requestBuilder.url(httpUrl);
        //添加 tag
        requestBuilder.tag(this.tag);
        //添加 header ,考虑到 header 的 key 和 value 值是多样的，此处不进行合法性校验
        Headers.Builder headerBuild = new Headers.Builder();

        // Each params entry is added to headerBuild, whose headers then replace the request's; null or
        // empty params leave the request's headers unchanged.
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String v = params.get(key);

                headerBuild.add(key, v);
            }
            requestBuilder.headers(headerBuild.build());
        }

    }




    public abstract RequestBody body();

    public abstract Request buildRequest(RequestBody requestBody);

    // 子类可包装请求体以监听上传进度
    public RequestBody wrapBody(RequestBody requestBody, TaskCallback callback){
        return requestBody;
    }


}
