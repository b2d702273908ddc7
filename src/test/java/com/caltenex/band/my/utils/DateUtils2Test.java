/*
 * Plain JUnit tests of DateUtils2's date arithmetic and formatting, run without Robolectric. The
 * date() helper takes a 1-based month and converts it to Calendar's 0-based month.
 */
package com.caltenex.band.my.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2Test {

    private static Date date(int year, int month, int day, int hour, int minute) {
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTime();
    }

    @Test
    public void sleepIsFiledUnderTomorrowAfterTheEveningReset() {
        // This result depends on the clock: from 20:00 on, sleep data is reset and filed under
        // tomorrow's date.
        boolean reset = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 20;
        assertEquals(reset, DateUtils2.isSleepDataReset());
        Date expected = reset ? DateUtils2.getTomorrowDate() : new Date();
        assertTrue(DateUtils2.isSameDate(expected, DateUtils2.getSleepDate()));
        assertTrue(DateUtils2.isTodayOfLastRecord(DateUtils2.getCurrentSleepDate()));
        assertFalse(DateUtils2.isTodayOfLastRecord(DateUtils2.getDateOfOffsetDay(-1)));
    }

    @Test
    public void daysBetweenCountsCalendarDays() throws Exception {
        Date today = date(2026, 3, 1, 0, 1);
        // 23:59 on 28 Feb and 00:01 on 1 Mar are only 2 minutes apart but fall on different
        // calendar days, so the count is 1. A later date than today gives -1. From 30 Jan to 1 Mar
        // 2026 the count is 2 + 28 = 30.
        assertEquals(1, DateUtils2.daysBetween(date(2026, 2, 28, 23, 59), today));
        assertEquals(0, DateUtils2.daysBetween(date(2026, 3, 1, 22, 0), today));
        assertEquals(-1, DateUtils2.daysBetween(date(2026, 3, 2, 8, 0), today));
        assertEquals(30, DateUtils2.daysBetween(date(2026, 1, 30, 12, 0), today));
        // Two days before 1 Mar 2026 is 27 Feb, formatted as month/day.
        assertEquals("02/27", DateUtils2.formatDateOfOffset(today, -2));
    }

    @Test
    public void minuteOfDayWrapsAroundMidnight() {
        // SleepDataParser: a segment ending at 0:30 after 90 minutes started at 23:00
        assertEquals("23:00", DateUtils2.formatTimeOfMinute(30 - 90));
        assertEquals("01:30", DateUtils2.formatTimeOfMinute(90));
        assertEquals("01:00", DateUtils2.formatTimeOfMinute(1500));
        // 135 minutes is 2.25 hours, which is returned as 2.3, with one decimal place.
        assertEquals(2.3f, DateUtils2.minute2Hour(135), 0.001f);
    }

    @Test
    public void weekDayStartsOnMonday() {
        // AlarmRecordDaoImpl sets bit (weekDay - 1), bit 0 being Monday
        assertEquals(1, DateUtils2.getWeekDayOfDate(date(2026, 12, 14, 9, 0)));
        assertEquals(7, DateUtils2.getWeekDayOfDate(date(2026, 12, 20, 9, 0)));
    }
}
