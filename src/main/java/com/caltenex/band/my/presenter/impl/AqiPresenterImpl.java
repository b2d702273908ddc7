/*
 * Fetches weather data for a city name and passes it to an AqiView when the server answers with
 * code 0. The request runs on the IO scheduler, answers on the main thread and ends when the
 * activity is destroyed. Errors are only printed and non-zero codes are dropped, so the view only
 * ever hears of success.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.presenter.AqiPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.AqiView;
import com.caltenex.band.my.utils.AppPreferences;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AqiPresenterImpl implements AqiPresenter {

    private String token;
    /**
     * Used only for the lifecycle binding; the results go to aqiView.
     */
    private CrpBaseActivity activity;
    private AqiView aqiView;

    public AqiPresenterImpl(CrpBaseActivity baseActivity, AqiView view) {
        this.activity = baseActivity;
        aqiView = view;

        // The token is read once here, so a later login or logout is not seen by this instance.
        token = AppPreferences.getToken();
    }

    @Override
    public void getLocationCityAQI(final String text) {
        RetrofitClient.getApiStores().getWeatherInfo(token, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<WeatherInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<WeatherInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(WeatherInfo info) {
                        // A null view is allowed and turns every response into a no-op.
                        if (aqiView != null) {
                            int code = info.getCode();
                            if (code == 0) {
                                aqiView.onAqiSuccess(info);
                            }
                        }
                    }
                });

    }
}
