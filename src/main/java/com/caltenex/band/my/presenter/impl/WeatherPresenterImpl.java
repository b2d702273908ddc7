/*
 * Fetches the current weather for a city and pushes it to the connected band as two channel
 * packets. The forecast goes out on channel 8201 and, for firmware SECOND_VERSION only, a display
 * packet goes out on channel 67. pushWeatherInfo checks its gates, takes the city from a saved
 * preference or a one-shot location fix, and hands it to loadWeather on the io scheduler.
 * loadWeather requests the weather with the token and, on a reply with code 0, builds both packets
 * from it. The display label comes from formatLabelBytes, which uses padLeft to fix its width at
 * four characters.
 */
package com.caltenex.band.my.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.CmdPacketBuilder;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.location.LocationHelper;
import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.presenter.WeatherPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.ChineseUtils;
import com.caltenex.band.my.utils.CityFormatUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.WeatherDataFormatter;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当前天气。
 */
public class WeatherPresenterImpl implements WeatherPresenter {

    private Context context;

    public WeatherPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void pushWeatherInfo(boolean isEveryDay) {
        // All three gates must pass: simplified locale, a band that BandTypeUtils does not report
        // as En, and weather push enabled in preferences; otherwise nothing happens.
        if (LocaleUtils.isSimplified() && !BandTypeUtils.isEnBand() && AppPreferences.isPushWeatherInfo()) {
            // For the daily trigger, a stored push date that DateUtils reports as today skips the
            // request; a non-daily call ignores the date.
            if (isEveryDay && DateUtils.isToday(AppPreferences.getWeatherPushDate())) {
                return;
            }

            final String token = AppPreferences.getToken();
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // The city lookup is wrapped in an Observable so that both the saved-city path and the
            // location path end by emitting one city and completing.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    String weatherLocationCity = AppPreferences.getWeatherLocationCity();
                    if (TextUtils.isEmpty(weatherLocationCity)) {
                        LocationHelper.getInstance().startLocation(context, new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // Location is stopped on the first callback, so only one fix is
                                // used and the subscriber gets a single onNext before onCompleted.
                                LocationHelper.getInstance().stopLocation();
                                String location = ChineseUtils.t2s(CityFormatUtils.formatLocationCity(aMapLocation.getCity()));
                                subscriber.onNext(location);
                                subscriber.onCompleted();
                            }
                        }, true);
                    } else {
                        subscriber.onNext(weatherLocationCity);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            unsubscribe();
                        }

                        @Override
                        public void onNext(String city) {
                            // The token captured before subscribing is reused here, so a token
                            // change during the location lookup does not reach this request.
                            loadWeather(token, city);
                        }
                    });
        }
    }

    private void loadWeather(String token, String city) {
        // An empty city ends the push here, with no request and no band packet.
        if (TextUtils.isEmpty(city)) {
            return;
        }

        RetrofitClient.getApiStores().getWeatherInfo(token, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeatherInfo>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        unsubscribe();
                    }

                    @Override
                    public void onNext(WeatherInfo weatherInfo) {
                        // A null reply or any code other than 0 sends nothing to the band and
                        // gives no other signal.
                        if (weatherInfo == null
                                || weatherInfo.getCode() != 0) {
                            return;
                        }
                        // Forecast data goes out on every successful reply; the display packet
                        // follows, and only for firmware SECOND_VERSION.
                        sendWeatherData(weatherInfo);
                        sendWeatherDisplay(weatherInfo);
                    }
                });
    }

    private void sendWeatherData(WeatherInfo weatherInfo) {
        byte[] weatherData = WeatherDataFormatter.formatWeatherData(weatherInfo.getWeather().getFuture());
        LogUtils.logError("天气数据：" + ByteUtils.byte2hex(weatherData));
        // This packet goes through EventPoster.postBleCmd, while the display packet is posted
        // straight to the default EventBus.
        EventPoster.postBleCmd(new ChannelDataEvent(8201, weatherData));
    }

    private void sendWeatherDisplay(WeatherInfo weatherInfo) {
        if (BluetoothConnectService.getInstance().runFirmwareVersion != CmdPacketBuilder.SECOND_VERSION) {
            return;
        }

        String temp = weatherInfo.getWeather().getSk().getTemp();
        String weather_id = weatherInfo.getWeather().getSk().getWeather_id();
        int pm25 = weatherInfo.getWeather().getSk().getPm25();
        final String lunar = weatherInfo.getWeather().getSk().getLunar();
        final String festival = weatherInfo.getWeather().getSk().getFestival();
        // Weather id, temperature and lunar text are required; festival may be empty because
        // formatLabelBytes falls back to the lunar text.
        if (TextUtils.isEmpty(weather_id) || TextUtils.isEmpty(temp) || TextUtils.isEmpty(lunar)) {
            return;
        }

        byte[] city;
        try {
            // The city is encoded as big-endian UTF-16 without a byte order mark, two bytes per
            // character, so a two-character city gives 4 bytes.
            city = CityFormatUtils.formatLocationCity(weatherInfo.getWeather().getToday().getCity()).getBytes("unicodebigunmarked");
            byte[] labelBytes = formatLabelBytes(lunar, festival);

            byte[] weatherDisplayInfo;
            int offset;
            // The first byte flags whether PM2.5 follows: with pm25 at 0 or below the header is 3
            // bytes, otherwise it is 5 bytes with the two PM2.5 bytes at indexes 3 and 4. For
            // example, an 8-byte label and a 4-byte city give 15 bytes, with the label at 3 and
            // the city at 11. With pm25 of 75 they give 17 bytes, with the label at 5 and the city
            // at 13.
            if (pm25 <= 0) {
                weatherDisplayInfo = new byte[3 + labelBytes.length + city.length];
                weatherDisplayInfo[0] = 0x00;
                offset = 3;
            } else {
                weatherDisplayInfo = new byte[5 + labelBytes.length + city.length];
                weatherDisplayInfo[0] = 0x01;
                byte[] pm25Bytes = ByteUtils.int2twoBytes(pm25);
                System.arraycopy(pm25Bytes, 0, weatherDisplayInfo, 3, 2);
                offset = 5;
            }
            weatherDisplayInfo[1] = (byte) WeatherDataFormatter.getWeatherStatus(weather_id);
            // The temperature string is parsed and narrowed to one byte, so "-5" is stored as 0xFB
            // and only values from -128 to 127 keep their value.
            weatherDisplayInfo[2] = (byte) Integer.valueOf(temp).intValue();
            System.arraycopy(labelBytes, 0, weatherDisplayInfo, offset, labelBytes.length);
            offset += labelBytes.length;
            System.arraycopy(city, 0, weatherDisplayInfo, offset, city.length);

            EventBus.getDefault().post(new ChannelDataEvent(67, weatherDisplayInfo));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the festival text if present, otherwise the lunar text, cut or left-padded with
     * spaces to exactly four characters and encoded as big-endian UTF-16. A four-character label
     * of ordinary characters therefore gives 8 bytes. Returns null when lunar is empty or the
     * encoding is unavailable.
     */
    private byte[] formatLabelBytes(String lunar, String festival) {
        byte[] labelBytes = null;
        if (!TextUtils.isEmpty(lunar)) {
            try {
                String label = TextUtils.isEmpty(festival) ? lunar : festival;

                int labelLength = label.length();
                if (labelLength > 4) {
                    label = label.substring(0, 4);
                } else if (labelLength < 4) {
                    label = padLeft(label, 4);
                }

                labelBytes = label.getBytes("unicodebigunmarked");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return labelBytes;
    }

    /**
     * Prepends spaces until the string reaches alignLength, so padLeft("ab", 4) returns two spaces
     * followed by "ab"; a string already that long comes back unchanged.
     */
    private String padLeft(String label, int alignLength) {
        StringBuilder stringBuilder = new StringBuilder();
        int labelLength = label.length();
        for (int i = labelLength; i < alignLength; i++) {
            stringBuilder.append(" ");
        }
        stringBuilder.append(label);
        return stringBuilder.toString();
    }
}
