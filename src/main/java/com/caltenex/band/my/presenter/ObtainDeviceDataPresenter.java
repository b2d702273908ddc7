package com.caltenex.band.my.presenter;

/**
 * 获取硬件-app数据接口
 */
public interface ObtainDeviceDataPresenter {
    /**
     * 获取设备最近一个月的数据
     *
     * @param token 用户令牌
     */
    void getDeviceLastMonthData(String token);
}
