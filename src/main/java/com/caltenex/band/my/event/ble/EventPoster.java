/*
 * Sends any object to the default EventBus. postBleCmd silently drops the event unless
 * BleServiceUtils.isConnected() returns true, while postEvent always posts.
 */
package com.caltenex.band.my.event.ble;

import com.caltenex.band.my.ble.utils.BleServiceUtils;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postBleCmd(Object event) {
        if (BleServiceUtils.isConnected()) {
            EventBus.getDefault().post(event);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

}
