/*
 * Declares an RxJava Observable of air-quality info for a city name.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.AqiInfo;

import rx.Observable;

public interface AqiModel {
    Observable<AqiInfo> getLocationCityAQI(String city);
}
