package com.caltenex.band.my.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.manager.BleConnectionManager;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.yc.pedometer.sdk.a_2;
import com.yc.pedometer.sdk.h;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A band on Robolectric's Bluetooth shadows: it advertises (scan result) under a name and MAC,
 * accepts the app's GATT connection, offers the 2002 service FEEA (FEE1 sport read, FEE2 write,
 * FEE3 notify), device info 2A28 and battery 2A19, records every frame the app writes and sends
 * the band's notifications. GATT completions reach the app later on the main looper, as on a phone.
 * Create it after the app has started: it turns the adapter on and drops BleManager's old adapter.
 */
public class FakeBand {
    public final String mac;
    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    /** Whole frames the app wrote (2002: FE EA 10 len cmd payload; 2001: FE 01 len16 ...). */
    public final List<byte[]> frames = new ArrayList<>();
    private byte[] pending;
    private int pendingLength;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final List<BluetoothGattCharacteristic> notifiable = new ArrayList<>();
    public final BluetoothGattCharacteristic sport = chr(AppConstants.UUID_SERVICE_FEE1, 2 | 16);
    public final BluetoothGattCharacteristic notify = chr(AppConstants.UUID_SERVICE_FEE3, 16);
    public final BluetoothGattCharacteristic battery = chr(AppConstants.UUID_BATTERY_LEVEL, 2);
    public final BluetoothGattCharacteristic version = chr(AppConstants.UUID_SOFTWARE_REVISION, 2);
    public final BluetoothGattCharacteristic write = writable(AppConstants.UUID_SERVICE_FEE2);

    public FakeBand(String name, String mac) {
        this.mac = mac;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppState.resetStatic(BleManager.class, "instance");
        AppState.resetStatic(BleServiceUtils.class, "bluetoothAdapter");
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
        service(AppConstants.UUID_SERVICE_FEEA, sport, write, notify);
        service(AppConstants.UUID_DEVICE_INFO_SERVICE, version);
        service(AppConstants.UUID_BATTERY_SERVICE, battery);
        sport.setValue(new byte[9]);
        battery.setValue(new byte[] {80});
        version.setValue("X-NE12-V1.3.0".getBytes(StandardCharsets.UTF_8));
        shadowOf(device).setGattConnectionInterceptor(g -> {
            gatt = g;
            shadowOf(g).setGattCallback(relay(shadowOf(g).getGattCallback()));
            services.forEach(shadowOf(g)::addDiscoverableService);
            notifiable.forEach(shadowOf(g)::allowCharacteristicNotification);
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(g).notifyConnection(mac));
        });
    }

    /** Also lists the band among the system's paired devices (so its pairing can be removed). */
    public FakeBand bonded() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return this;
    }

    /** Offers the 2001 AirSync service FEE7 instead (FEC7 write, FEC8 indicate, FEA1 sport read, 10 bytes). */
    public FakeBand airSync() {
        services.clear();
        notifiable.clear();
        BluetoothGattCharacteristic sport = chr(AppConstants.UUID_SERVICE_FEA1, 2);
        sport.setValue(new byte[10]);
        service(AppConstants.UUID_SERVICE_FEE7, writable(AppConstants.UUID_SERVICE_FFC7), chr(AppConstants.UUID_SERVICE_FFC8, 32), sport);
        service(AppConstants.UUID_DEVICE_INFO_SERVICE, version);
        service(AppConstants.UUID_BATTERY_SERVICE, battery);
        return this;
    }

    /**
     * Binds this band (MAC and scan name stored as after binding), starts the app's connect
     * service as the app does and runs until it is connected and idle. Destroy it in @After.
     */
    public ServiceController<BluetoothConnectService> connect() {
        Application context = RuntimeEnvironment.getApplication();
        AppPreferences.setBoundMacAddr(mac);
        BandTypeUtils.saveBoundDeviceScanName(device.getName());
        BleServiceUtils.startBluetoothConnectService(context);
        ServiceController<BluetoothConnectService> service = Robolectric.buildService(BluetoothConnectService.class,
                shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return service;
    }

    /**
     * Binds a YC band (scan name "XY2" or "TT") that the YC stand-in has in reach: the app links it
     * when it starts its connect service. End with {@link #unbindYc()}.
     */
    public static void bindYc(String scanName, String mac) {
        AppPreferences.setBoundMacAddr(mac);
        BandTypeUtils.saveBoundDeviceScanName(scanName);
        AppState.resetStatic(BleServiceUtils.class, "bluetoothAdapter");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        a_2.setBandInReach(mac);
    }

    /** Releases the YC link as the app does, clears the flag it keeps, the band's values and the binding. */
    public static void unbindYc() {
        BleServiceUtils.stopBluetoothConnectService(RuntimeEnvironment.getApplication());
        BleConnectionManager.setBleServiceDisconnected(false);
        a_2.setBandInReach(null);
        h.bandBattery = 80;
        h.bandVersion = null;
        h.bandSleep = null;
        h.bandSteps.clear();
        AppPreferences.deleteSharedPreferencesFile();
    }

    /** Command ids (byte 4) of the 2002 frames written so far (-1 for other frames). */
    public List<Integer> cmds() {
        List<Integer> ids = new ArrayList<>();
        frames.forEach(f -> ids.add(f.length > 4 && f[1] == (byte) 0xEA ? f[4] & 0xff : -1));
        return ids;
    }

    /** Payload of the last 2002 frame written with this command id, or null. */
    public byte[] payload(int cmd) {
        int i = cmds().lastIndexOf(cmd);
        return i < 0 ? null : Arrays.copyOfRange(frames.get(i), 5, frames.get(i).length);
    }

    /** The band notifies a 2002 frame on FEE3, in 20-byte pieces as the air carries it. */
    public void send(int cmd, byte... payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xEA;
        frame[2] = 0x10;
        frame[3] = (byte) frame.length;
        frame[4] = (byte) cmd;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        for (int i = 0; i < frame.length; i += 20) {
            notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
    }

    /** The link drops (the app's callback gets STATE_DISCONNECTED). */
    public void drop() {
        shadowOf(gatt).notifyDisconnection(mac);
    }

    private void record(byte[] chunk) {
        if (pending == null && chunk.length >= 4 && chunk[0] == (byte) 0xFE) {
            pendingLength = chunk[1] == (byte) 0xEA ? chunk[3] & 0xff : ((chunk[2] & 0xff) << 8) | (chunk[3] & 0xff);
            pending = new byte[0];
        }
        if (pending != null) {
            byte[] joined = Arrays.copyOf(pending, pending.length + chunk.length);
            System.arraycopy(chunk, 0, joined, pending.length, chunk.length);
            pending = joined;
            if (pending.length >= pendingLength) {
                frames.add(Arrays.copyOf(pending, pendingLength));
                pending = null;
            }
        }
    }

    private static BluetoothGattCallback relay(BluetoothGattCallback app) {
        Handler main = new Handler(Looper.getMainLooper());
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { main.post(() -> app.onServicesDiscovered(g, status)); }
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { main.post(() -> app.onCharacteristicRead(g, c, status)); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { main.post(() -> app.onCharacteristicWrite(g, c, status)); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { main.post(() -> app.onDescriptorWrite(g, d, status)); }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { app.onCharacteristicChanged(g, c); }
        };
    }

    private BluetoothGattCharacteristic writable(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid, 8, 16) {
            @Override
            public boolean setValue(byte[] value) {
                record(value);
                return super.setValue(value);
            }
        };
    }

    private BluetoothGattCharacteristic chr(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, 1 | 16);
        if ((properties & (16 | 32)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(AppConstants.UUID_CLIENT_CONFIG_DESCRIPTOR, 1 | 16));
            notifiable.add(c);
        }
        return c;
    }

    private void service(UUID uuid, BluetoothGattCharacteristic... chars) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        Arrays.stream(chars).forEach(s::addCharacteristic);
        services.add(s);
    }
}
