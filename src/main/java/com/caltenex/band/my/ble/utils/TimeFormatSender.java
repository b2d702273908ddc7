/*
 * Sends the phone's 12- or 24-hour setting to the band as a two-byte command, skipped when
 * LocaleUtils.isSimplified() is true.
 */
package com.caltenex.band.my.ble.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.utils.LocaleUtils;

public class TimeFormatSender {

    private TimeFormatSender() {
    }

    /**
     * 发送时间格式
     */
    public static void sendTimeFormat() {
        if (LocaleUtils.isSimplified()) {
            return;
        }

        Context context = CrpApplication.getContext();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        // Byte 0 is 7 and byte 1 is 1 for 24-hour or 0 for 12-hour; the pair is posted under
        // command 8194.
        byte[] data = {7, (byte) (is24HourFormat ? 1 : 0)};
        EventPoster.postBleCmd(new ChannelDataEvent(8194, data));
    }
}
