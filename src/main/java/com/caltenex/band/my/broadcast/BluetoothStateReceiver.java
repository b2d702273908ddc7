/*
 * Reacts to adapter power changes. Turning on restarts the connection service and posts an on
 * event. Turning off posts off and connect-state events and, for YC bands, refreshes the ongoing
 * notification.
 */
package com.caltenex.band.my.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.IndexEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.LogUtils;

/**
 * The type Bluetooth state receiver.
 *
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which matches neither case, so the broadcast is ignored.
        // Intermediate turning-on and turning-off states are ignored as well.
        final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        LogUtils.e("bluetooth state changed:" + bluetoothState);

        switch (bluetoothState) {
            case BluetoothAdapter.STATE_ON:
                BleServiceUtils.startBluetoothConnectService(context);
                EventPoster.postEvent(new IndexEvent(BluetoothAdapter.STATE_ON));
                break;

            case BluetoothAdapter.STATE_OFF:
                EventPoster.postEvent(new IndexEvent(BluetoothAdapter.STATE_OFF));
                EventPoster.postEvent(new BleConnectStateEvent(1008));

                if(BandTypeUtils.isYcBand()){
                    // Passing Bluetooth disabled selects the Bluetooth-off text in
                    // NotificationHelper, whatever the step value. Tapping the notification opens
                    // the home screen.
                    NotificationHelper.getInstance().setContentIntent(new Intent(context, HomeActivity.class)).setContentText(-1,false).show();
                }
                break;
        }
    }
}
