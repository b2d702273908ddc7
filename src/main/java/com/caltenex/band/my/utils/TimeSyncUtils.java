/*
 * Builds five-byte time payloads: four bytes of Unix seconds from ByteUtils.long2fourBytes,
 * followed by one flag or time zone byte.
 */
package com.caltenex.band.my.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeSyncUtils {

    public static byte[] getCurrentTimeData(boolean isOtherUnits) {
        final byte[] dateData = new byte[5];
        System.arraycopy(ByteUtils.long2fourBytes(System.currentTimeMillis() / 1000), 0, dateData, 0, 4);
        // With isOtherUnits the fifth byte is fixed at 2. Otherwise it holds the zone offset in
        // whole hours, because the float is cast to byte, so +5.5 becomes 5.
        if (isOtherUnits) {
            dateData[4] = 2;
        } else {
            dateData[4] = (byte) getCurrentTimeZone();
        }
        return dateData;
    }

    public static float getCurrentTimeZone() {
        // Uses the raw offset, which excludes daylight saving: +8 h is 28,800,000 ms, which is 480
        // minutes, which gives 8.0.
        return TimeZone.getDefault().getRawOffset() / (1000 * 60) / 60.0f;
    }

    public static byte[] formatTimeZoneData() {
        final byte[] dateData = new byte[5];

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(date);

        // Reparsing the local wall-clock text as GMT+8 gives seconds whose GMT+8 reading matches
        // local time, so 10:00 local becomes the instant of 10:00 GMT+8.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date d = null;
        try {
            d = sdf.parse(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long lt = 0;
        if (d != null) {
            lt = d.getTime();
            System.arraycopy(ByteUtils.long2fourBytes(lt / 1000), 0, dateData, 0, 4);
            dateData[4] = 8; //0x08 表示时区是GMT+8
        } else {
            return getCurrentTimeData(false);
        }
        return dateData;
    }
}
