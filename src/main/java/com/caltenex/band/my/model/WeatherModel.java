/*
 * Declares an RxJava weather lookup by city name and province name.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.WeatherInfo;

import rx.Observable;

public interface WeatherModel {
    Observable<WeatherInfo> getWeatherInfo(String cityNameStr, String provinceNameStr);
}
