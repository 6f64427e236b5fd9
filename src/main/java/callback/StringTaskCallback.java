package callback;

import net.cytalix.HttpResponse;

/**
 * 带String类型返回结果的自定义回调
 */
public abstract class StringTaskCallback extends TaskCallback<Object> {

    /**
     * Final, so subclasses cannot change how the response body becomes the result.
     */
    @Override
    public final Object extractResult(HttpResponse response) {
        return response.body.string();
    }

    /**
     * The result is the body text: subclasses override this or onSuccess(String).
     */
    @Override
    public void onSuccess(Object o) {
        onSuccess((String) o);
    }

    public void onSuccess(String result) {
    }
    
}
