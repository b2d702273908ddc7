package com.caltenex.band.my.presenter;

/**
 * 提供获取空气质量的接口
 */
public interface AqiPresenter {

    /**
     * 获取城市的AQI
     * @param text 城市
     */
    void getLocationCityAQI(String text);
}
