/*
 * Wraps an OkHttp RequestBody so that its upload reports progress as bytes are written. Content
 * type and length come from the wrapped body. writeTo sends the wrapped body's output through a
 * CountingSink, which passes each chunk to the real sink and then updates a Progress record. The
 * updated record goes to the listener set with setListener, or, when none is set, is posted
 * through ThreadUtil to the callback's uploadProgress.
 */
package com.elrevex.enterprisehouse100.http.okgo.request.base;

import com.elrevex.enterprisehouse100.http.okgo.callback.Callback;
import com.elrevex.enterprisehouse100.http.okgo.util.LogUtil;
import com.elrevex.enterprisehouse100.http.okgo.util.ThreadUtil;
import com.elrevex.enterprisehouse100.http.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 上传进度的包装类
 */
public class ProgressRequestBody<T> extends RequestBody {

    private RequestBody requestBody;//实际的待包装请求体
    private Callback<T> callback;
    private ProgressListener listener;

    ProgressRequestBody(RequestBody requestBody, Callback<T> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        // If reading the wrapped body's length fails, -1 is returned, which OkHttp treats as
        // unknown length; the same value becomes Progress.totalSize.
        long contentLength = -1;
        try {
            contentLength = requestBody.contentLength();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call builds a new CountingSink and so a new Progress, so a repeated write
        // counts from zero again.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private Progress progress;

        CountingSink(Sink delegate) {
            super(delegate);
            progress = new Progress();
            // The total is read once, when the sink is built; it is -1 if the length could not be
            // read.
            progress.totalSize = contentLength();
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are forwarded before they are counted, so reported progress only covers data
            // already handed to the delegate.
            super.write(source, byteCount);

            Progress.changeProgress(progress, byteCount, new Progress.ProgressUpdateAction() {
                @Override
                public void update(Progress progress) {
                    // A set listener takes the place of the callback; the two are never both
                    // notified.
                    if (listener != null) {
                        listener.onProgress(progress);
                    } else {
                        postProgress(progress);
                    }
                }
            });
        }
    }

    public interface ProgressListener {
        void onProgress(Progress progress);
    }

    private void postProgress(final Progress progress) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // The callback is checked inside the posted task, so a body built with a null
                // callback just drops the report.
                if (callback != null) {
                    callback.uploadProgress(progress);
                }
            }
        });
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }
}
