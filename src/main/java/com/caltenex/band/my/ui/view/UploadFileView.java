/*
 * Callbacks that report the outcome of a file upload, with text on failure.
 */
package com.caltenex.band.my.ui.view;

/**
 * 文件上传界面
 *
 */
public interface UploadFileView {
    void uploadSuccess();

    void uploadFailure(String info);
}
