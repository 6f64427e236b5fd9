package callback;

import net.cytalix.HttpResponse;

/**
 * 带String类型返回结果的自定义回调
 */
public abstract class StringTaskCallback extends TaskCallback<String> {

    /**
     * Final, so subclasses cannot change how the response body becomes the result.
     */
    @Override
    public final Object extractResult(HttpResponse response) {
        return response.body.string();
    }
    
}
