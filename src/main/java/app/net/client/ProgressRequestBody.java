/*
 * RequestBody decorator that reports upload progress. writeTo streams the wrapped body through a
 * CountingSink, and each write reports the running byte total and contentLength to the listener.
 * Content type and length come from the wrapped body.
 */
package app.net.client;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody extends RequestBody {
    public RequestBody requestBody;
    public ProgressListener listener;


    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }


    @Override
    public long contentLength() {
        // An IOException from the wrapped body is printed and reported as -1, the unknown-length
        // value.
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Nothing is closed here, because closing the buffer would also close the caller's sink
        // through CountingSink.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The count rises only after the delegate accepts the bytes, so a failed write is not
            // reported.
            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, ProgressRequestBody.this.contentLength());
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
