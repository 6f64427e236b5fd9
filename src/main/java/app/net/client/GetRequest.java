/*
 * GET variant of HttpRequest: it supplies no body, and buildRequest ignores the body it is given
 * and sets the method to GET.
 */
package app.net.client;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * desc  : get 请求
 */
public final class GetRequest extends HttpRequest {

    public GetRequest(String url, Map<String, String> params) {
        super(url, params);
    }

    @Override
    public RequestBody body() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        requestBuilder.method("GET", null);
        return requestBuilder.build();
    }
}
