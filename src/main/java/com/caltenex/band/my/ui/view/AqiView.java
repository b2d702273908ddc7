/*
 * Callbacks that deliver air-quality data as a WeatherInfo, or a message when fetching fails.
 */
package com.caltenex.band.my.ui.view;

import com.caltenex.band.my.model.bean.WeatherInfo;

/**
 * 空气质量页面
 *
 */
public interface AqiView {

    void onAqiSuccess(WeatherInfo weatherInfo);

    void onAqiFailure(String message);
}
