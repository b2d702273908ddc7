/*
 * Each broadcast it receives rebuilds the time-zone bytes, logs them in hex and posts them to the
 * band as channel command 49.
 */
package com.caltenex.band.my.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.TimeSyncUtils;

/**
 * The type Time set receiver.
 * 时区设置
 *
 */
public class TimeSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The data is built fresh on each broadcast, so the zone current at that moment is sent.
        byte[] timezone = TimeSyncUtils.formatTimeZoneData();

        LogUtils.d("time: " + ByteUtils.byte2hex(timezone));
        EventPoster.postBleCmd(new ChannelDataEvent(49, timezone));
    }
}
