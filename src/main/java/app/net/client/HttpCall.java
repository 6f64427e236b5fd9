package app.net.client;

import java.util.concurrent.ThreadPoolExecutor;

import callback.TaskCallback;

import http.HttpManager;
import http.ResponseCallback;

import net.cytalix.l_2;
import net.cytalix.w_2;
import net.cytalix.y_2;
import net.cytalix.z_2;

/**
 *
 * desc   : 请求封装执行类
 */
public final class HttpCall {
    public HttpRequest httpRequest;
    public z_2 okRequest;
    public y_2 okCall;
    /**
     * Timeouts of 0 or less count as unset.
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
            if (connectTimeout <= 0) connectTimeout = 10_000L;
            if (readTimeout <= 0) readTimeout = 10_000L;
            if (writeTimeout <= 0) writeTimeout = 10_000L;
            w_2.b_2 clientBuilder = new w_2.b_2(HttpManager.getInstance().client);
            clientBuilder.x = l5.c_2.d(connectTimeout);
            clientBuilder.y = l5.c_2.d(readTimeout);
            clientBuilder.w = l5.c_2.d(writeTimeout);
            okCall = (y_2) (new w_2(clientBuilder)).a(okRequest);
        } else {
            okCall = (y_2) (HttpManager.getInstance().client).a(okRequest);
        }

        //3.放入调度器执行
        int retryCount = httpRequest.retryCount;
        HttpManager httpClient = HttpManager.getInstance();

        int callIndex = httpRequest.retryCount;
        y_2 call = okCall;
        ResponseCallback responseCallback = new ResponseCallback(httpClient, callback, callIndex);
        // The check and set of call.f happen under the call's lock, so only one enqueue proceeds;
        // a repeat throws "Already Executed".
        synchronized (call) {
            if (call.f) {
                throw new IllegalStateException("Already Executed");
            }
            call.f = true;
        }
        Object callStackTrace = r5.e_2.a.i();

        call.b.c = callStackTrace;
        l_2 dispatcher = call.a.a;
        y_2.a_2 asyncCall = call.new a_2(responseCallback);

        synchronized(dispatcher) {
            // The call starts at once only while dispatcher.c holds fewer than 64 entries and
            // dispatcher.e(asyncCall) is below 5; otherwise it is added to dispatcher.b.
            if (dispatcher.c.size() < 64 && dispatcher.e(asyncCall) < 5) {
                dispatcher.c.add(asyncCall);
                ((ThreadPoolExecutor)dispatcher.a()).execute(asyncCall);
            } else {
                dispatcher.b.add(asyncCall);
            }

        }
    }

}
