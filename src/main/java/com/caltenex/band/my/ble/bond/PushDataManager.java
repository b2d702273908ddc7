/*
 * Singleton that sends saved settings to the band after a connection. startPushData sends user
 * info, then the step goal, then the metric setting, and finally weather. Each step goes through
 * presenters that are created once, using the first caller's context.
 */
package com.caltenex.band.my.ble.bond;

import android.content.Context;

import com.caltenex.band.my.presenter.PushUserInfoPresenter;
import com.caltenex.band.my.presenter.WeatherPresenter;
import com.caltenex.band.my.presenter.impl.PushUserInfoPresenterImpl;
import com.caltenex.band.my.presenter.impl.WeatherPresenterImpl;

/**
 * desc: 连接成功后把保存的用户数据和天气推送到手环
 */
public class PushDataManager {

    private static volatile PushDataManager instance;

    private PushUserInfoPresenter userInfoPresenter;
    private WeatherPresenter weatherPresenter;

    private PushDataManager(Context context) {
        userInfoPresenter = new PushUserInfoPresenterImpl();
        weatherPresenter = new WeatherPresenterImpl(context.getApplicationContext());
    }

    public static PushDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushDataManager.class) {
                if (instance == null) {
                    instance = new PushDataManager(context);
                }
            }
        }
        return instance;
    }

    public void startPushData() {
        userInfoPresenter.sendUserInfo();
        userInfoPresenter.sendUserGoalStep();
        userInfoPresenter.sendMetricSystem();
        // Passes true, so this path uses the once-per-day weather mode. To push regardless, call
        // pushWeatherInfo(false) directly.
        pushWeatherInfo(true);
    }

    /**
     * @param isEveryDay true时一天只推送一次
     */
    public void pushWeatherInfo(boolean isEveryDay) {
        weatherPresenter.pushWeatherInfo(isEveryDay);
    }
}
