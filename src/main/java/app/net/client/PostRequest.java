package app.net.client;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import callback.TaskCallback;

import http.HttpManager;

import net.cytalix.b0_2;
import net.cytalix.p_2;
import net.cytalix.r_2;
import net.cytalix.s_2;
import net.cytalix.u_2;
import net.cytalix.v_2;
import net.cytalix.z_2;

import u5.g_2;

import upload.UploadFile;

/**
 *
 * desc  : Post 请求
 */
public final class PostRequest extends HttpRequest {
    /**
     * A non-empty list selects a multipart body; null or empty selects a form-encoded body.
     */
    public List<UploadFile> parts;

    public PostRequest(String url, Map<String, String> params, List<UploadFile> parts) {
        super(url, params);
        this.parts = parts;
    }


    @SuppressWarnings(value = "unchecked")
    @Override
    public b0_2 body() {
        if (parts != null && !parts.isEmpty()) {
            // A random UUID serves as the multipart boundary, so a new one is made for each body()
            // call.
            String requestId = UUID.randomUUID().toString();
            u_2 mediaType = v_2.e;

            List partList = new ArrayList();

            g_2 boundary = g_2.encodeUtf8(requestId);
            u_2 mulType = v_2.f;
            if(mulType == null){
                throw new NullPointerException("type == null");
            }else if(!mulType.b.equals("multipart")){
                throw new IllegalArgumentException("multipart != " + mulType);
            }else{

                // headers is null unless assigned after construction; each entry becomes a
                // form-data part named by its key.
                if (headers != null && !headers.isEmpty()) {
                    Set<String> keys = headers.keySet();

                    for (String key : keys) {
                        String value = headers.get(key);

                        r_2 part = r_2.d("Content-Disposition","form-data; " + "name=\"" + key + "\"");
                        b0_2 body = b0_2.c(null, value);
                        // 将 Part 加入到 Form Body 中
                        partList.add(v_2.a_2.a(part, body));
                    }
                }

                if (parts.size() > 0) {
                    for (UploadFile form : parts) {
                        //multipart/form-data
                        Objects.requireNonNull(form);
                        String fileName = null;
                        FileNameMap fileNameMap = URLConnection.getFileNameMap();
                        try {
                            fileName = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        u_2.a(fileName == null ? "application/octet-stream" : fileName);
                        // 文件内容为空，此处总会抛出异常
                        Object content = null;
                        Objects.requireNonNull(content, "content == null");
                    }
                }

                // A multipart body needs at least one part, otherwise IllegalStateException.
                if (partList.isEmpty()) {
                    throw new IllegalStateException("Multipart body must have at least one part.");
                } else {
                    return new v_2(boundary, mulType, partList);
                }
            }


        } else {
            // Keys and values must be non-null; both are percent-encoded against the same
            // reserved-character set.
            List<String> encodedNames = new ArrayList<>();
            List<String> encodedValues = new ArrayList<>();

            //表单上传
            if (headers != null) {
                Set<String> keys = headers.keySet();

                for (String key : keys) {
                    String value = headers.get(key);
                    Objects.requireNonNull(key, "name == null");
                    Objects.requireNonNull(value, "value == null");
                    encodedNames.add(s_2.a(key, 0, key.length(),
                                    " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
                    encodedValues.add(s_2.a(value, 0, value.length(),
                                    " \"':;<=>@[]^`{}|/\\?#&!$(),~", false,
                                    false, true, true, null));
                }

            }
            // With null headers this is an empty form body.
            return new p_2(encodedNames, encodedValues);

        }
    }

    @Override
    public z_2 buildRequest(b0_2 requestBody) {
        requestBuilder.c("POST", requestBody);
        return requestBuilder.a();
    }

    @Override
    public b0_2 wrapBody(b0_2 requestBody, TaskCallback callback) {
        // Every POST body is wrapped, so each written chunk posts a ProgressNotifier to the
        // delivery executor.
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                HttpManager.getInstance().delivery.executor().execute(new ProgressNotifier(this, bytesWritten, contentLength));
            }
        });
    }
}
