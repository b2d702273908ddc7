package com.caltenex.band.my.presenter;

/**
 * 提供上传头像的接口
 */
public interface AvatarPresenter {

    /**
     * 上传头像请求
     */
    void uploadAvater();

    /**
     * 下载头像
     */
    void downloadAvatar(String url);
}
