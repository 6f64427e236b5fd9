/*
 * Copies what the callbacks need from an OkHttp Response into plain fields when it is constructed:
 * the body text and the Set-Cookie header values. Both stay readable after the Response is closed.
 */
package net.cytalix;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * 回调读取的响应：正文文本与 Set-Cookie 的值
 */
public final class HttpResponse {

    public final Body body;
    public final Headers headers;

    public HttpResponse(Response response) throws IOException {
        // ResponseBody.string() consumes the body, so it is read once, here; a missing body
        // becomes an empty string.
        body = new Body(response.body() == null ? "" : response.body().string());
        headers = new Headers(response.headers("Set-Cookie"));
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }

    /** The Set-Cookie values, in the order the server sent them. */
    public static final class Headers {
        private final List<String> cookies;

        Headers(List<String> cookies) {
            this.cookies = cookies;
        }

        public List<String> values() {
            return cookies;
        }

        public List<String> cookieValues() {
            return cookies;
        }
    }
}
