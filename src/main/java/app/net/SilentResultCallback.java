package app.net;

/**
 * 静默结果回调，用于处理不需要用户交互的结果
 * 实现了StringResultListener接口，成功和失败时都不做任何处理
 */
public final class SilentResultCallback implements StringResultListener {
    /**
     * 成功回调处理（空实现）
     *
     * @param result 成功结果字符串
     */
    @Override
    public final void onSuccess(String result) {
    }

    /**
     * 失败回调处理（空实现）
     *
     * @param error 错误信息
     */
    @Override
    public final void onFailure(String error) {
    }
}
