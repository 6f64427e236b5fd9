/*
 * Runnable that shows a toast made of a fixed label and the exception's message; a null message
 * appears as "null".
 */
package app.net;

import app.net.params.ViewUtils;

/**
 * 错误提示任务，用于显示错误提示
 */
public final class ErrorToastTask implements Runnable {
    public final Exception error;

    /**
     * 构造函数
     *
     * @param ex 异常信息
     */
    public ErrorToastTask(Exception ex) {
        this.error = ex;
    }

    /**
     * 运行任务
     * 显示错误提示信息
     */
    @Override
    public final void run() {
        ViewUtils.showToast("失败" + error.getMessage());
    }
}
