/*
 * Defines the callback contract for a request: extractResult turns the HttpResponse into a result,
 * then onSuccess or onError reports it. noOp is a shared instance whose three methods do nothing.
 */
package callback;

import net.cytalix.HttpResponse;

/**
 * 任务回调，定义了基础模式
 */
public abstract class TaskCallback<T> {


    public abstract void onSuccess(T t);

    public abstract void onError(Exception e);

    public abstract Object extractResult(HttpResponse response);


    public static TaskCallback noOp = new TaskCallback<Object>() {
        @Override
        public Object extractResult(HttpResponse response) {
            return null;
        }

        @Override
        public void onSuccess(Object o) {

        }

        @Override
        public void onError(Exception e) {

        }
    };

}
