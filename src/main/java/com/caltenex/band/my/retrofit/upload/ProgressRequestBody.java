/*
 * Wraps a RequestBody so its bytes pass through a counting sink as they are written. Each write
 * reports the bytes written so far and the total to an UploadProgressListener on the Android main
 * thread. The content type and length come unchanged from the wrapped body.
 */
package com.caltenex.band.my.retrofit.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 上传的RequestBody.
 * <p>
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final UploadProgressListener progressListener;
    /**
     * Holds the buffered sink of the most recent writeTo call.
     */
    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counting sink is built anew on every call, around the sink of that call.
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入进度
        delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer might never reach the counting sink
        // or the network before writeTo returns.
        bufferedSink.flush();
    }

    /**
     * Each wrapper counts from zero, so a second writeTo reports progress from zero again.
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //已上传的长度
            long hasUploadedLen = 0;
            //总长度
            long totalLen = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after they are forwarded, so a failed write throws before
                // it is counted.
                super.write(source, byteCount);
                // The length is asked for on the first write. A delegate that reports -1 passes -1
                // to the listener as the total.
                if (totalLen == 0) {
                    //获得contentLength的值，后续不再调用
                    totalLen = contentLength();
                }
                //增加当前写入的字节数
                hasUploadedLen += byteCount;

                // A 10000-byte body written as 8192 then 1808 bytes gives onProgress(8192, 10000),
                // then onProgress(10000, 10000).
                final long total = totalLen;
                //在主线程调用UploadProgressListener的onProgress方法
                Observable.just(hasUploadedLen)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // This uses the values taken on the writing thread, so the
                                // fields are not read from the main thread.
                                progressListener.onProgress(aLong, total);
                            }
                        });

            }
        };
    }
}
