/*
 * Callbacks that report whether uploading the goal settings succeeded, with a message on failure.
 */
package com.caltenex.band.my.ui.view;

/**
 * 目标设置界面
 *
 */
public interface GoalSettingView {

    void onUploadSuccess();

    void onUploadFailure(String message);

}
