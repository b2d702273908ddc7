/*
 * Callback that receives the bytes written so far and the total body length.
 */
package com.caltenex.band.my.retrofit.upload;

/**
 * 上传进度监听器.
 * <p>
 */
public interface UploadProgressListener {

    void onProgress(long hasWrittenLen, long totalLen);
}
