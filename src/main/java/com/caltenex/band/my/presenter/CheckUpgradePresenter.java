package com.caltenex.band.my.presenter;

/**
 * 获取网络固件版本的接口
 */
public interface CheckUpgradePresenter {

    /**
     * 获取网络上固件的版本
     */
    void checkNetVersion();

}
