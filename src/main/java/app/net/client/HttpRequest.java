package app.net.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import callback.TaskCallback;

import net.cytalix.b0_2;
import net.cytalix.r_2;
import net.cytalix.s_2;
import net.cytalix.z_2;

/**
 *
 * desc   : Http 请求类
 */
public abstract class HttpRequest {
    public z_2.a_2 requestBuilder;
    public Object tag ;
    public Map<String, String> headers ;
    public Map<String, String> params ;
    /**
     * Starts at 0; HttpCall passes it on as the callback's call index.
     */
    public int retryCount;

    public HttpRequest(String url, Map<String, String> params){
        requestBuilder = new z_2.a_2();
        tag = null;
        headers = null;
        this.params = params;
        this.retryCount = 0;

        // A null url is rejected before any scheme rewrite.
        if (url == null) throw new IllegalArgumentException(String.format("url can not be null.", new Object[0]));
        //补全 scheme
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        s_2.a_2 builder = new s_2.a_2();
        s_2 httpUrl = builder.c(null, url) == 1 ? builder.a() : null;
        // A url the builder cannot parse throws instead of producing a request.
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        //补全请求地址
        requestBuilder.a = httpUrl;
        //添加 tag
        requestBuilder.e = this.tag;
        //添加 header ,考虑到 header 的 key 和 value 值是多样的，此处不进行合法性校验
        r_2.a_2 headerBuild = new r_2.a_2();

        // Each params entry is passed to headerBuild. The collected name/value list is then copied
        // into a fresh builder that replaces requestBuilder.c; null or empty params leave
        // requestBuilder.c unchanged.
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String v = params.get(key);

                headerBuild.b(key, v);
                headerBuild.a(key, v);
            }
            ArrayList namesAndValues = headerBuild.a;
            String[] array = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
            r_2.a_2 headersCopy = new r_2.a_2();
            Collections.addAll(headersCopy.a, array);
            requestBuilder.c = headersCopy;
        }

    }




    public abstract b0_2 body();

    public abstract z_2 buildRequest(b0_2 requestBody);

    // 子类可包装请求体以监听上传进度
    public b0_2 wrapBody(b0_2 requestBody, TaskCallback callback){
        return requestBody;
    }


}
