package app.net.client;

import java.util.Map;

import net.cytalix.b0_2;
import net.cytalix.z_2;

/**
 * desc  : get 请求
 */
public final class GetRequest extends HttpRequest {

    public GetRequest(String url, Map<String, String> params) {
        super(url, params);
    }

    @Override
    public b0_2 body() {
        return null;
    }

    @Override
    public z_2 buildRequest(b0_2 requestBody) {
        // GET carries no body, so the requestBody argument is ignored.
        requestBuilder.c("GET", null);
        return requestBuilder.a();
    }
}
