/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the weather bean (obfuscated name a.f) the app fills for the band's seven-day
 * forecast.
 */
package com.yc.pedometer.a;

public class f {

    private String cityName;
    private String todayWeatherCode;
    private int todayTmpCurrent;
    private int todayTmpMax;
    private int todayTmpMin;
    private int todayPm25;
    private int todayAqi;
    private String secondDayWeatherCode;
    private int secondDayTmpMax;
    private int secondDayTmpMin;
    private String thirdDayWeatherCode;
    private int thirdDayTmpMax;
    private int thirdDayTmpMin;
    private String fourthDayWeatherCode;
    private int fourthDayTmpMax;
    private int fourthDayTmpMin;
    private String fifthDayWeatherCode;
    private int fifthDayTmpMax;
    private int fifthDayTmpMin;
    private String sixthDayWeatherCode;
    private int sixthDayTmpMax;
    private int sixthDayTmpMin;
    private String seventhDayWeatherCode;
    private int seventhDayTmpMax;
    private int seventhDayTmpMin;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTodayWeatherCode(String todayWeatherCode) {
        this.todayWeatherCode = todayWeatherCode;
    }

    public void setTodayTmpCurrent(int todayTmpCurrent) {
        this.todayTmpCurrent = todayTmpCurrent;
    }

    public void setTodayTmpMax(int todayTmpMax) {
        this.todayTmpMax = todayTmpMax;
    }

    public void setTodayTmpMin(int todayTmpMin) {
        this.todayTmpMin = todayTmpMin;
    }

    public void setTodayPm25(int todayPm25) {
        this.todayPm25 = todayPm25;
    }

    public void setTodayAqi(int todayAqi) {
        this.todayAqi = todayAqi;
    }

    public void setSecondDayWeatherCode(String secondDayWeatherCode) {
        this.secondDayWeatherCode = secondDayWeatherCode;
    }

    public void setSecondDayTmpMax(int secondDayTmpMax) {
        this.secondDayTmpMax = secondDayTmpMax;
    }

    public void setSecondDayTmpMin(int secondDayTmpMin) {
        this.secondDayTmpMin = secondDayTmpMin;
    }

    public void setThirdDayWeatherCode(String thirdDayWeatherCode) {
        this.thirdDayWeatherCode = thirdDayWeatherCode;
    }

    public void setThirdDayTmpMax(int thirdDayTmpMax) {
        this.thirdDayTmpMax = thirdDayTmpMax;
    }

    public void setThirdDayTmpMin(int thirdDayTmpMin) {
        this.thirdDayTmpMin = thirdDayTmpMin;
    }

    public void setFourthDayWeatherCode(String fourthDayWeatherCode) {
        this.fourthDayWeatherCode = fourthDayWeatherCode;
    }

    public void setFourthDayTmpMax(int fourthDayTmpMax) {
        this.fourthDayTmpMax = fourthDayTmpMax;
    }

    public void setFourthDayTmpMin(int fourthDayTmpMin) {
        this.fourthDayTmpMin = fourthDayTmpMin;
    }

    public void setFifthDayWeatherCode(String fifthDayWeatherCode) {
        this.fifthDayWeatherCode = fifthDayWeatherCode;
    }

    public void setFifthDayTmpMax(int fifthDayTmpMax) {
        this.fifthDayTmpMax = fifthDayTmpMax;
    }

    public void setFifthDayTmpMin(int fifthDayTmpMin) {
        this.fifthDayTmpMin = fifthDayTmpMin;
    }

    public void setSixthDayWeatherCode(String sixthDayWeatherCode) {
        this.sixthDayWeatherCode = sixthDayWeatherCode;
    }

    public void setSixthDayTmpMax(int sixthDayTmpMax) {
        this.sixthDayTmpMax = sixthDayTmpMax;
    }

    public void setSixthDayTmpMin(int sixthDayTmpMin) {
        this.sixthDayTmpMin = sixthDayTmpMin;
    }

    public void setSeventhDayWeatherCode(String seventhDayWeatherCode) {
        this.seventhDayWeatherCode = seventhDayWeatherCode;
    }

    public void setSeventhDayTmpMax(int seventhDayTmpMax) {
        this.seventhDayTmpMax = seventhDayTmpMax;
    }

    public void setSeventhDayTmpMin(int seventhDayTmpMin) {
        this.seventhDayTmpMin = seventhDayTmpMin;
    }
}
