/*
 * Formats and parses dates in the default locale, shifts dates by days or minutes, and formats
 * clock times. It also applies the band's sleep-day rule: from 20:00, sleep records belong to the
 * next day, which affects getSleepDate, isTodayOfLastRecord and getBetweenTime. It counts calendar
 * days between dates as well, and writes elapsed time as short Chinese or English text.
 */
package com.caltenex.band.my.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils2 {

    /**
     * 手环在每天20:00清零睡眠数据，此后同步的睡眠记录归到明天
     */
    private static final int SLEEP_RESET_HOUR = 20;

    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long DAY_MILLIS = 24 * 60 * MINUTE_MILLIS;

    public static String date2String(Date date, String pattern) {
        // A new format is created on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 解析失败返回null
     */
    public static Date string2Date(String dateStr, String pattern) {
        try {
            // Parsing starts at the beginning of the string, and text after a valid date is
            // ignored.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getCurrentDate(String pattern) {
        return date2String(new Date(), pattern);
    }

    /**
     * 睡眠数据是否已清零（当前时间在20:00之后）
     */
    public static boolean isSleepDataReset() {
        // True from 20:00:00 until midnight in the default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= SLEEP_RESET_HOUR;
    }

    /**
     * 当前同步的睡眠数据所属日期：清零后为明天，否则为今天
     */
    public static Date getSleepDate() {
        // Tomorrow's date keeps the current time of day.
        return isSleepDataReset() ? getTomorrowDate() : new Date();
    }

    public static Date getCurrentSleepDate() {
        return getSleepDate();
    }

    public static Date getTomorrowDate() {
        return getDateOfOffsetDay(1);
    }

    public static Date getDateOfOffsetDay(int offset) {
        return getDateOfOffsetDay(new Date(), offset);
    }

    public static Date getDateOfOffsetDay(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar handles rollover, so 31 January plus one day gives 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTime();
    }

    public static Date getDateOfOffsetMinute(Date date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, offset);
        return calendar.getTime();
    }

    /**
     * 偏移offset天后的日期，格式MM/dd
     */
    public static String formatDateOfOffset(Date date, int offset) {
        return date2String(getDateOfOffsetDay(date, offset), "MM/dd");
    }

    /**
     * 分钟转小时，保留一位小数
     */
    public static float minute2Hour(int minute) {
        // The value is rounded to tenths: 95 minutes gives round(15.83) = 16, so 1.6 hours.
        return Math.round(minute / 6f) / 10f;
    }

    public static String formatTime(int hour, int minute) {
        // The English locale keeps the digits in ASCII whatever the device language.
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /**
     * 一天中的分钟数转为HH:mm，负数或超过一天的按24小时循环
     */
    public static String formatTimeOfMinute(int minuteOfDay) {
        // -30 wraps to 1410, which is 23:30, and 1500 wraps to 60, which is 01:00.
        int minute = ((minuteOfDay % 1440) + 1440) % 1440;
        return formatTime(minute / 60, minute % 60);
    }

    /**
     * 星期几：周一为1，周日为7
     */
    public static int getWeekDayOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 gives Sunday 0,
        // which is mapped to 7.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDay == 0 ? 7 : weekDay;
    }

    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Year and day of year are compared in the default time zone, so the time of day is
        // ignored.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 记录是否属于最近一天（今天，或清零后的睡眠日期）
     */
    public static boolean isTodayOfLastRecord(Date date) {
        return isSameDate(date, new Date()) || isSameDate(date, getCurrentSleepDate());
    }

    /**
     * 两个日期相差的天数（按日历日计算），endDate在startDate之前时为负数
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar start = Calendar.getInstance();
        // Formatting and parsing back drops the time, leaving local midnight of each date.
        start.setTime(sdf.parse(sdf.format(startDate)));
        Calendar end = Calendar.getInstance();
        end.setTime(sdf.parse(sdf.format(endDate)));
        // 加半天避免夏令时造成的误差
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        // Adding half a day before flooring absorbs days of 23 or 25 hours. A 23-hour gap gives
        // floor(35/24) = 1, and a gap of -24 hours gives floor(-0.5) = -1.
        return (int) Math.floor((diff + DAY_MILLIS / 2) / (double) DAY_MILLIS);
    }

    /**
     * 距记录时间过去了多久，如"5分钟前"。睡眠记录在清零后被记到明天，计算时先减去这一天
     */
    public static String getBetweenTime(Date date, boolean isSleep) {
        long time = date.getTime();
        long now = System.currentTimeMillis();
        // A sleep date in the future was moved to tomorrow by the 20:00 rule, so one day is taken
        // back off.
        if (isSleep && time > now) {
            time -= DAY_MILLIS;
        }
        // Times still in the future count as 0 minutes, which reads as "just now".
        long minutes = Math.max(0, (now - time) / MINUTE_MILLIS);
        boolean zh = LocaleUtils.isZH();
        if (minutes < 1) {
            return zh ? "刚刚" : "just now";
        } else if (minutes < 60) {
            return zh ? minutes + "分钟前" : minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // Whole hours and days are cut down by integer division, so 150 minutes shows as 2
            // hours.
            return zh ? minutes / 60 + "小时前" : minutes / 60 + " h ago";
        }
        return zh ? minutes / (24 * 60) + "天前" : minutes / (24 * 60) + " d ago";
    }

}
