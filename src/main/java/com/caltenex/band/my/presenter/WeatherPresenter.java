package com.caltenex.band.my.presenter;

/**
 * Declares one call, pushWeatherInfo, which takes a boolean flag.
 */
public interface WeatherPresenter {
    void pushWeatherInfo(boolean isWeatcherSyn);
}
