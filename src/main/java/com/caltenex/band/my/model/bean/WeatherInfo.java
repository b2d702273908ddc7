/*
 * Models a weather answer as a tree: a code and a WeatherBean holding today's city and range, the
 * current conditions and a list of days. Besides code, values come as strings, temperatures and
 * condition codes included, so callers parse them themselves; pm25 is the only other int. Every
 * class here is read-only.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of health/weather: today's conditions (sk), today's range and the coming days.
 */
public class WeatherInfo {

    private int code;
    private WeatherBean weather;

    public int getCode() {
        return code;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    /**
     * Groups today's range, current conditions and the day list; every value is reached through
     * getWeather() first.
     */
    public static class WeatherBean {

        private TodayBean today;
        private SkBean sk;
        private List<FutureBean> future;

        public TodayBean getToday() {
            return today;
        }

        public SkBean getSk() {
            return sk;
        }

        public List<FutureBean> getFuture() {
            return future;
        }

        /**
         * temperature reads like "18℃~25℃".
         */
        public static class TodayBean {

            private String city;
            private String temperature;

            public String getCity() {
                return city;
            }

            public String getTemperature() {
                return temperature;
            }
        }

        /**
         * The current conditions: temp a whole number, weather_id a condition code, pm25 0 when unknown.
         */
        public static class SkBean {

            /**
             * A string holding a number, so parse it before any arithmetic or comparison.
             */
            private String temp;
            /**
             * The current condition code is a plain string here, while a listed day keeps its code
             * one level deeper in WeatherIdBean.fa.
             */
            private String weather_id;
            private int pm25;
            private String pm25_quality;
            private String lunar;
            private String festival;

            public String getTemp() {
                return temp;
            }

            public String getWeather_id() {
                return weather_id;
            }

            public int getPm25() {
                return pm25;
            }

            public String getPm25_quality() {
                return pm25_quality;
            }

            public String getLunar() {
                return lunar;
            }

            public String getFestival() {
                return festival;
            }
        }

        /**
         * One day, today first.
         */
        public static class FutureBean {

            private String temperature;
            /**
             * An object here, unlike SkBean's string field of the same name, so read the code
             * through getFa().
             */
            private WeatherIdBean weather_id;

            public String getTemperature() {
                return temperature;
            }

            public WeatherIdBean getWeather_id() {
                return weather_id;
            }

            /**
             * fa: the day's condition code.
             */
            public static class WeatherIdBean {

                private String fa;

                public String getFa() {
                    return fa;
                }
            }
        }
    }
}
