/*
 * POST variant of HttpRequest. body() returns a multipart body when parts holds files and a
 * URL-encoded form otherwise, both filled from the headers map. HttpCall passes that body through
 * wrapBody, which wraps it in a ProgressRequestBody. buildRequest then attaches the wrapped body
 * with method POST.
 */
package app.net.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import callback.TaskCallback;

import http.HttpManager;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *
 * desc  : Post 请求
 */
public final class PostRequest extends HttpRequest {
    /**
     * Files for the multipart branch; null or empty selects the form branch.
     */
    public List<File> parts;

    public PostRequest(String url, Map<String, String> params, List<File> parts) {
        super(url, params);
        this.parts = parts;
    }


    @SuppressWarnings(value = "unchecked")
    @Override
    public RequestBody body() {
        if (parts != null && !parts.isEmpty()) {
            // A random UUID serves as the multipart boundary string, so each body gets a distinct
            // one.
            String requestId = UUID.randomUUID().toString();
            // setType checks that the type is multipart.
            MultipartBody.Builder partList = new MultipartBody.Builder(requestId).setType(MultipartBody.FORM);
            if (headers != null && !headers.isEmpty()) {
                Set<String> keys = headers.keySet();

                for (String key : keys) {
                    String value = headers.get(key);

                    // Each headers entry becomes a form-data field named by its key, with a body
                    // that has no media type.
                    Headers part = Headers.of("Content-Disposition","form-data; " + "name=\"" + key + "\"");
                    RequestBody body = RequestBody.create(null, value);
                    // 将 Part 加入到 Form Body 中
                    partList.addPart(part, body);
                }
            }

            if (parts.size() > 0) {
                for (File form : parts) {
                    //multipart/form-data
                    Objects.requireNonNull(form);
                    String fileName = null;
                    FileNameMap fileNameMap = URLConnection.getFileNameMap();
                    try {
                        fileName = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    MediaType.parse(fileName == null ? "application/octet-stream" : fileName);
                    // 文件内容为空，此处总会抛出异常
                    Object content = null;
                    Objects.requireNonNull(content, "content == null");
                }
            }

            // A multipart body needs at least one part, otherwise build() throws
            // IllegalStateException.
            return partList.build();


        } else {
            // Keys and values must be non-null; add() percent-encodes both as form fields.
            FormBody.Builder formBody = new FormBody.Builder();

            //表单上传
            if (headers != null) {
                // The form is filled from the headers field, not from params; the base constructor
                // applied params as HTTP headers. With headers null, the result is an empty form.
                Set<String> keys = headers.keySet();

                for (String key : keys) {
                    String value = headers.get(key);
                    // A null key or value stops the build with NullPointerException carrying the
                    // given message.
                    Objects.requireNonNull(key, "name == null");
                    Objects.requireNonNull(value, "value == null");
                    formBody.add(key, value);
                }

            }
            return formBody.build();

        }
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        // HttpCall passes the body returned by wrapBody, so the request sends the
        // ProgressRequestBody wrapper.
        requestBuilder.method("POST", requestBody);
        return requestBuilder.build();
    }

    @Override
    public RequestBody wrapBody(RequestBody requestBody, TaskCallback callback) {
        // Every write counted by the wrapper's CountingSink calls onProgress, which posts a
        // ProgressNotifier to HttpManager's delivery executor. Here, this refers to the anonymous
        // listener.
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                HttpManager.getInstance().delivery.executor().execute(new ProgressNotifier(this, bytesWritten, contentLength));
            }
        });
    }
}
