/*
 * Runnable that PostRequest posts to the delivery executor on each upload write; it keeps only the
 * listener passed in.
 */
package app.net.client;

/**
 *
 * desc   : 进度通知
 */
public final class ProgressNotifier implements Runnable {

    public final ProgressRequestBody.ProgressListener listener;

    public ProgressNotifier(ProgressRequestBody.ProgressListener listener, long bytesWritten, long contentLength) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 上传进度暂不分发给请求回调
    }

}
