/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte count,
 * the wrapped body's length and an end flag to the ProgressListener. The content type and length
 * are passed straight through.
 */
package com.galvovex.jingjiribao.core.glide;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 包装响应体，读取时把进度报给 listener
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener listener;
    /**
     * Built on the first source() call and returned on every later one, so all reads go through
     * one counting wrapper and the total is never restarted.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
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
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read returns -1 at end of stream, and that read adds 0. For example, reads
                    // of 8192, 4000 and then -1 report totals of 8192, 12192 and 12192, with the
                    // end flag true only on the last.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onDownloadProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
