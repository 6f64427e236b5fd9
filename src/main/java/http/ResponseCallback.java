/*
 * Bridges OkHttp's asynchronous Callback to a TaskCallback. The response is read and converted on
 * OkHttp's worker thread. Success or failure is then posted through HttpManager's Delivery, whose
 * executor posts to the main looper.
 */
package http;

import java.io.IOException;

import callback.TaskCallback;
import net.cytalix.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp 回调：在工作线程读取结果，再经 delivery 交给 TaskCallback
 */
public final class ResponseCallback implements Callback {

    public final HttpManager manager;
    public final TaskCallback callback;
    public final int callIndex;

    public ResponseCallback(HttpManager manager, TaskCallback callback, int callIndex) {
        this.manager = manager;
        this.callback = callback;
        this.callIndex = callIndex;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliverError(e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        // Try-with-resources closes the response once extractResult has read it, on both the
        // success path and the exception path.
        try (Response r = response) {
            Object result = callback.extractResult(new HttpResponse(r));
            manager.delivery.executor().execute(() -> callback.onSuccess(result));
        } catch (Exception e) {
            // A failure while reading or converting the body ends in onError, the same path a
            // transport failure takes through onFailure.
            deliverError(e);
        }
    }

    private void deliverError(Exception e) {
        manager.delivery.executor().execute(() -> callback.onError(e));
    }
}
