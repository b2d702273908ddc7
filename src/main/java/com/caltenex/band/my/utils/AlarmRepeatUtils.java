/*
 * Converts alarm repeat settings between three forms: a seven-entry boolean array indexed Monday
 * (0) to Sunday (6), a localized comma-separated label string, and the bitmask and 9-byte command
 * sent to the band. The static block loads the weekday names and the single, workday and every-day
 * labels from string resources once, through the application context, so that context must exist
 * before the class is first used. array2String and String2Array are inverses over these labels.
 * int2String turns a device bitmask into a label, and getAlarmData packs a label and a time into
 * the command, using formatAlarmRepeatMode for the mask.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

import java.util.Calendar;
import java.util.Date;

public class AlarmRepeatUtils {
    public static String everyDayLabel;
    private static String workdayLabel;
    public static String singleLabel;
    private static String[] weekdayNames = new String[7];
    /**
     * Digits of the selected day indices in ascending order when all seven days are set;
     * array2String compares against it.
     */
    private static final String EVERY_DAY_CODE = "0123456";
    /**
     * The code for Monday to Friday selected and no other day.
     */
    private static final String WORKDAYS_CODE = "01234";
    private static final String SEPARATOR = ",";

    static {
        Context context = CrpApplication.getContext();
        weekdayNames[0] = context.getString(R.string.monday);
        weekdayNames[1] = context.getString(R.string.tuesday);
        weekdayNames[2] = context.getString(R.string.wednesday);
        weekdayNames[3] = context.getString(R.string.thursday);
        weekdayNames[4] = context.getString(R.string.friday);
        weekdayNames[5] = context.getString(R.string.saturday);
        weekdayNames[6] = context.getString(R.string.sunday);

        workdayLabel = context.getString(R.string.weekday);
        everyDayLabel = context.getString(R.string.every_day);
        singleLabel = context.getString(R.string.single);
    }

    /**
     * 数组转字符串
     */
    public static String array2String(boolean[] repeat) {
        if (repeat == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        StringBuilder codeBuilder = new StringBuilder();
        // Each set entry adds a leading separator, the day name and its index digit, so the array
        // must be no longer than weekdayNames.
        for (int i = 0; i < repeat.length; i++) {
            if (repeat[i]) {
                builder.append(SEPARATOR);
                builder.append(weekdayNames[i]);
                codeBuilder.append(i);
            }
        }

        String allDaysCode = codeBuilder.toString();
        String repeatString = builder.toString();
        // No day set gives the single label, and exact matches of all days or of Monday to Friday
        // get their own labels. Otherwise the leading separator is cut off, so Monday and
        // Wednesday build ",Monday,Wednesday" and return "Monday,Wednesday" in the localized
        // names.
        if (repeatString == null || repeatString.length() < 1) {
            repeatString = singleLabel;
        } else if (allDaysCode.equals(EVERY_DAY_CODE)) {
            repeatString = everyDayLabel;
        } else if (allDaysCode.equals(WORKDAYS_CODE)) {
            repeatString = workdayLabel;
        } else {
            repeatString = repeatString.substring(SEPARATOR.length());
        }

        return repeatString;
    }


    /**
     * 字符串转数组
     */
    public static boolean[] String2Array(String repeatString) {
        // Always returns a new seven-entry array, and null or empty input leaves every entry
        // false. The three labels are checked first; after that each comma-separated token is
        // matched against the weekday names, and tokens that match none are ignored.
        boolean[] repeat = new boolean[7];
        if (!TextUtils.isEmpty(repeatString)) {
            if (workdayLabel.equals(repeatString)) {
                repeat = new boolean[]{true, true, true, true, true, false, false};
            } else if (everyDayLabel.equals(repeatString)) {
                repeat = new boolean[]{true, true, true, true, true, true, true};
            } else if (singleLabel.equals(repeatString)) {
                repeat = new boolean[]{false, false, false, false, false, false, false};
            } else {
                String[] days = repeatString.split(SEPARATOR);
                for (String day : days) {
                    for (int i = 0; i < weekdayNames.length; i++) {
                        if (weekdayNames[i].equals(day)) {
                            repeat[i] = true;
                        }
                    }
                }
            }
        }
        return repeat;
    }

    /**
     * 数字集合转成字符
     */
    public static String int2String(int data) {
        StringBuilder builder = new StringBuilder();
        StringBuilder codeBuilder = new StringBuilder();
        //反转
        String binaryString = new StringBuffer(Integer.toBinaryString(data)).reverse().toString();
        for (int i = 0; i < binaryString.length(); i++) {
            int item = Integer.valueOf(binaryString.substring(i, i + 1));
            if (1 == item) {
                builder.append(SEPARATOR);

                // Sunday comes first because it is bit 0, which is why the every-day code here is
                // "6012345" rather than EVERY_DAY_CODE. Example: 62 (binary 111110) sets bits 1 to
                // 5, builds code "01234" and returns the workday label; 127 gives the every-day
                // label and 0 the single label.
                if (i == 0) {
                    builder.append(weekdayNames[6]);
                    codeBuilder.append(6);
                } else {
                    builder.append(weekdayNames[i - 1]);
                    codeBuilder.append(i - 1);
                }
            }
        }

        String allDaysCode = codeBuilder.toString();
        String repeatString = builder.toString();
        if (repeatString == null || repeatString.length() < 1) {
            repeatString = singleLabel;
        } else if (allDaysCode.equals("6012345")) {
            repeatString = everyDayLabel;
        } else if (allDaysCode.equals(WORKDAYS_CODE)) {
            repeatString = workdayLabel;
        } else {
            repeatString = repeatString.substring(SEPARATOR.length());
        }

        return repeatString;
    }

    /**
     * 添加闹钟
     */
    public static byte[] getAlarmData(long position, String repeat, int hour, int minute, int repeatMode) {

        // Builds the 9-byte command: byte 0 is 1, followed by position, repeatMode, the repeat
        // type, hour, minute, a two-byte packed date and the weekday mask. The casts keep only the
        // low byte of position, repeatMode, hour and minute.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        byte[] data = new byte[9];
        data[0] = 1;
        data[1] = (byte) position;
        data[2] = (byte) repeatMode;

        int year = 0;
        int month = 0;
        int day = 0;
        int everyWeekday = 0;

        // Type 0 (single) stores today's date. Type 1 (every day) and type 2 (any other label, the
        // workday label included) leave the date at 0, and only type 2 fills the mask.
        if (singleLabel.equals(repeat)) {
            data[3] = 0;
            // The year is stored as an offset from 2015, and the month is made 1-based.
            year = calendar.get(Calendar.YEAR) - 2015;
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else if (everyDayLabel.equals(repeat)) {
            data[3] = 1;
        } else {
            data[3] = 2;
            everyWeekday = AlarmRepeatUtils.formatAlarmRepeatMode(repeat);
        }

        data[4] = (byte) hour;
        data[5] = (byte) minute;

        // Packs the year offset into bits 12 and up, the month into bits 8 to 11 and the day into
        // the low 8 bits; offset 5, month 3, day 15 gives 20480 + 768 + 15 = 21263.
        int yearDistance = year << 12;
        int monthDistance = month << 8;
        int yearMonthDay = yearDistance + monthDistance + day;

        byte[] bytes2 = ByteUtils.int2twoBytes(yearMonthDay);
        System.arraycopy(bytes2, 0, data, 6, 2);
        data[8] = (byte) everyWeekday;

        LogUtils.logError("set alarm:" + ByteUtils.byte2hex(data));
        return data;
    }

    /**
     * value，日期重复模式，
     * 例如：周日到周二 （周日,周一,周二） 就会被转换成 2^0 + 2^1 + 2^2 = 7。
     */
    public static int formatAlarmRepeatMode(String repeat) {
        // Maps Monday to Saturday (indices 0 to 5) to bits 1 to 6 and Sunday (index 6) to bit 0,
        // the layout int2String reads. Example: the workday label gives 2 + 4 + 8 + 16 + 32 = 62.
        int value = 0;
        boolean[] bits = String2Array(repeat);
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                if (i < bits.length - 1) {
                    value += ((int) Math.pow(2, i + 1));
                } else {
                    value += 1;
                }
            }
        }
        return value;
    }
}
