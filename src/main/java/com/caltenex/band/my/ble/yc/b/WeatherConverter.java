/*
 * Builds the SDK weather object from a WeatherInfo response and returns null when the response is
 * null or its code is not 0. Today's city, condition code, current temperature and PM2.5 come from
 * the today and sk parts. Forecast entries 1 to 6 fill the second to seventh day; entry 0 is
 * skipped and entries past 6 are ignored. Each temperature range is read as the first two numbers
 * that NumberUtils.matcherNumber returns, and both stay 0 when fewer than two come back.
 */
package com.caltenex.band.my.ble.yc.b;

import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.utils.NumberUtils;
import com.yc.pedometer.a.f;

import java.util.List;

/**
 * Band 天气转换
 */
public class WeatherConverter {

    /**
     * Map weather info.
     *
     * @param weatherInfo 天气信息
     * @return the band weather info
     */
    public static f formatWeatherInfo(WeatherInfo weatherInfo) {
        f bandWeatherInfo = null;
        if (weatherInfo != null && weatherInfo.getCode() == 0) {
            bandWeatherInfo = new f();
            WeatherInfo.WeatherBean weatherBean = weatherInfo.getWeather();
            bandWeatherInfo.setCityName(weatherBean.getToday().getCity());
            bandWeatherInfo.setTodayWeatherCode(weatherBean.getSk().getWeather_id());
            // A non-numeric current temperature makes parseInt throw NumberFormatException out of
            // this method.
            bandWeatherInfo.setTodayTmpCurrent(Integer.parseInt(weatherBean.getSk().getTemp()));

            List<Integer> sk = NumberUtils.matcherNumber(weatherBean.getToday().getTemperature());
            int min = 0;
            int max = 0;
            // A returned list [18, 26] gives min 18 and max 26, while a null list or a list of one
            // number keeps both at 0.
            if (sk != null && sk.size() > 1) {
                min = sk.get(0);
                max = sk.get(1);
            }
            bandWeatherInfo.setTodayTmpMin(min);
            bandWeatherInfo.setTodayTmpMax(max);
            int pm25 = weatherBean.getSk().getPm25();
            bandWeatherInfo.setTodayPm25(pm25);
            // The PM2.5 value is also sent as the AQI; no separate index is read.
            bandWeatherInfo.setTodayAqi(pm25);

            List<WeatherInfo.WeatherBean.FutureBean> future = weatherBean.getFuture();
            // The loop starts at 1, so a forecast list of 4 entries fills only the second to
            // fourth day, and the setters for later days are never called.
            for (int i = 1, size = future.size(); i < size; i++) {
                WeatherInfo.WeatherBean.FutureBean futureBean = future.get(i);
                List<Integer> taday = NumberUtils.matcherNumber(futureBean.getTemperature());
                // Reset for each day so that a day with an unreadable range does not carry the
                // previous day's values.
                min = 0;
                max = 0;
                if (taday != null && taday.size() > 1) {
                    min = taday.get(0);
                    max = taday.get(1);
                }
                String fafa = futureBean.getWeather_id().getFa();
                switch (i) {
                    case 1:
                        bandWeatherInfo.setSecondDayWeatherCode(fafa);
                        bandWeatherInfo.setSecondDayTmpMax(max);
                        bandWeatherInfo.setSecondDayTmpMin(min);
                        break;
                    case 2:
                        bandWeatherInfo.setThirdDayWeatherCode(fafa);
                        bandWeatherInfo.setThirdDayTmpMax(max);
                        bandWeatherInfo.setThirdDayTmpMin(min);
                        break;
                    case 3:
                        bandWeatherInfo.setFourthDayWeatherCode(fafa);
                        bandWeatherInfo.setFourthDayTmpMax(max);
                        bandWeatherInfo.setFourthDayTmpMin(min);
                        break;
                    case 4:
                        bandWeatherInfo.setFifthDayWeatherCode(fafa);
                        bandWeatherInfo.setFifthDayTmpMax(max);
                        bandWeatherInfo.setFifthDayTmpMin(min);
                        break;
                    case 5:
                        bandWeatherInfo.setSixthDayWeatherCode(fafa);
                        bandWeatherInfo.setSixthDayTmpMax(max);
                        bandWeatherInfo.setSixthDayTmpMin(min);
                        break;
                    case 6:
                        bandWeatherInfo.setSeventhDayWeatherCode(fafa);
                        bandWeatherInfo.setSeventhDayTmpMax(max);
                        bandWeatherInfo.setSeventhDayTmpMin(min);
                        break;
                }
            }
        }
        return bandWeatherInfo;
    }

}
