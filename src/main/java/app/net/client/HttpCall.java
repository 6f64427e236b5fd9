/*
 * Turns an HttpRequest into an OkHttp call and enqueues it. enqueue builds the request from
 * body(), wrapBody and buildRequest in that order. It then hands the call to a ResponseCallback
 * together with the request's retryCount.
 */
package app.net.client;

import java.util.concurrent.TimeUnit;

import callback.TaskCallback;

import http.HttpManager;
import http.ResponseCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 *
 * desc   : 请求封装执行类
 */
public final class HttpCall {
    public HttpRequest httpRequest;
    public Request okRequest;
    public Call okCall;
    /**
     * These timeouts are in milliseconds. When all three are 0 or below, the shared client is used
     * unchanged.
     */
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;


    public HttpCall(HttpRequest httpRequest){
        this.httpRequest = httpRequest;
    }

    public void enqueue(TaskCallback callback){
        //1.构建 Request
        okRequest = httpRequest.buildRequest(httpRequest.wrapBody(httpRequest.body(),callback));
        //2. 构建 Call
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            // Once any timeout is set, the unset ones become 10 s and are written back to the
            // fields. For example, connectTimeout 5000 alone gives read and write timeouts of
            // 10000 ms.
            if (connectTimeout <= 0) connectTimeout = 10_000L;
            if (readTimeout <= 0) readTimeout = 10_000L;
            if (writeTimeout <= 0) writeTimeout = 10_000L;
            okCall = HttpManager.getInstance().client.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .build().newCall(okRequest);
        } else {
            okCall = HttpManager.getInstance().client.newCall(okRequest);
        }

        //3.放入调度器执行
        HttpManager httpClient = HttpManager.getInstance();
        int callIndex = httpRequest.retryCount;
        okCall.enqueue(new ResponseCallback(httpClient, callback, callIndex));
    }

}
