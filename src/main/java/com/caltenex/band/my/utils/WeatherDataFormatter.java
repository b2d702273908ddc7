/*
 * Packs forecast days into a fixed 21-byte block, three bytes per day in list order: a status code
 * from getWeatherStatus, then the low temperature, then the high. Days after the seventh are
 * dropped, and missing days stay zero.
 */
package com.caltenex.band.my.utils;

import android.text.TextUtils;

import com.caltenex.band.my.model.bean.WeatherInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherDataFormatter {

    private static final int WEATHER_STATUS_0 = 0;
    private static final int WEATHER_STATUS_1 = 1;
    private static final int WEATHER_STATUS_2 = 2;
    private static final int WEATHER_STATUS_3 = 3;
    private static final int WEATHER_STATUS_4 = 4;
    private static final int WEATHER_STATUS_5 = 5;
    private static final int WEATHER_STATUS_6 = 6;
    private static final int WEATHER_STATUS_7 = 7;

    public static byte[] formatWeatherData(List<WeatherInfo.WeatherBean.FutureBean> futureList) {
        byte[] futureWeatherBytes = new byte[21];
        for (int i = 0; i < futureList.size(); i++) {
            WeatherInfo.WeatherBean.FutureBean forecast = futureList.get(i);
            String temperature = forecast.getTemperature();
            //获取温度
            Pattern pattern = Pattern.compile("-?\\d+");
            Matcher matcher = pattern.matcher(temperature);
            int tempLow = 0;
            int tempHigh = 0;
            int tempNum = 0;
            while (matcher.find()) {
                // A digit run too long for an int throws NumberFormatException out of the whole
                // method.
                int t = Integer.valueOf(matcher.group());
                if (tempNum > 0) {
                    tempHigh = t;
                } else {
                    tempLow = t;
                }
                tempNum++;
            }

            // The code text is parsed in getWeatherStatus, and non-numeric text there throws
            // NumberFormatException.
            int weatherStatus = getWeatherStatus(forecast.getWeather_id().getFa());
            String weatherCode = forecast.getWeather_id().getFa();

            int beginIndex = i * 3;
            // This is reached on the eighth day, after its parsing, and ends the loop.
            if (beginIndex >= futureWeatherBytes.length) {
                break;
            }
            futureWeatherBytes[beginIndex++] = (byte) weatherStatus;
            // The casts keep the low eight bits, so -3 is stored as 0xFD and must be read back as
            // a signed byte.
            futureWeatherBytes[beginIndex++] = (byte) tempLow;
            futureWeatherBytes[beginIndex++] = (byte) tempHigh;
        }
        return futureWeatherBytes;
    }

    /**
     * Maps numeric code ranges to status values using inclusive upper bounds, testing 100 first
     * because the next branch would otherwise catch it. For example, "100" gives 5, "101" or
     * anything below 100 gives 0, "300" gives 3, "502" gives 7, "600" gives 2, and null or empty
     * gives 2.
     */
    public static int getWeatherStatus(String statusId) {
        int status;
        if (!TextUtils.isEmpty(statusId)) {
            int iStatusId = Integer.parseInt(statusId);
            if (iStatusId == 100) {
                status = WEATHER_STATUS_5;
            } else if (iStatusId <= 103) {
                status = WEATHER_STATUS_0;
            } else if (iStatusId <= 213) {
                status = WEATHER_STATUS_2;
            } else if (iStatusId <= 313) {
                status = WEATHER_STATUS_3;
            } else if (iStatusId <= 407) {
                status = WEATHER_STATUS_4;
            } else if (iStatusId <= 501) {
                status = WEATHER_STATUS_1;
            } else if (iStatusId <= 502) {
                status = WEATHER_STATUS_7;
            } else if (iStatusId <= 508) {
                status = WEATHER_STATUS_6;
            } else {
                status = WEATHER_STATUS_2;
            }
        } else {
            status = WEATHER_STATUS_2;
        }
        return status;
    }
}
