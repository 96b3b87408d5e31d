/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. Content type and length pass
 * straight through. source() hands out a buffered source, and each read on it tells the
 * ProgressListener the running byte total, the body's content length and whether the end of the
 * stream was reached.
 */
package com.cyroza.mobile.frame.ghttp.download;

import com.cyroza.mobile.frame.ghttp.download.inter.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    //实际的待包装响应体
    private final ResponseBody responseBody;
    //进度传度接口
    private final ProgressListener progressListener;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        // The listener is called on every read with no null check, so it must be non-null.
        this.progressListener = progressListener;
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so all callers share one stream and one running total; wrapping
        // again would restart the count at zero.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * Source是okio的字节流的输入，可以把source简单的理解为Okio版的InputStream。
     * 封装需要读取的总字节数，已读取的总字节数，以及进度接口
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks the end of the stream and adds nothing. For reads of 8192,
                // 8192, 100 and then -1, the listener gets 8192, 16384, 16484 and then 16484 with
                // done true. The total is -1 when the length is unknown.
                totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
