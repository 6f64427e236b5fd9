package app.net.client;

import java.io.IOException;

import net.cytalix.b0_2;
import net.cytalix.u_2;

import u5.d_2;
import u5.e_2;
import u5.h_2;
import u5.p_2;

/**
 * Wraps another body, passing its length and type through, and reports the cumulative bytes to
 * listener as the body is written.
 */
public final class ProgressRequestBody extends b0_2 {
    public b0_2 requestBody;
    public ProgressListener listener;


    public ProgressRequestBody(b0_2 requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }


    @Override
    public long a() {
        // A failed length lookup is logged and reported as -1, so listeners can receive
        // contentLength -1.
        try {
            return requestBody.a();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void d(e_2 sink) throws IOException {
        // A new CountingSink per write restarts the byte count at zero.
        CountingSink countingSink = new CountingSink(sink);
        p_2 bufferedSink = new p_2(countingSink);
        requestBody.d(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    @Override
    public u_2 b() {
        return requestBody.b();
    }

    public final class CountingSink extends h_2 {
        public long bytesWritten = 0;

        public CountingSink(u5.u_2 delegate) {
            super(delegate);
        }

        @Override
        public void h0(d_2 source, long byteCount) {
            a.h0(source, byteCount);
            bytesWritten += byteCount;
            // The total is asked of the wrapped body again on every chunk.
            listener.onProgress(bytesWritten, ProgressRequestBody.this.a());
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
