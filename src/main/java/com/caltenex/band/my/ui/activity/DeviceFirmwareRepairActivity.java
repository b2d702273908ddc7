/*
 * Runs the firmware repair flow. A tap on the repair button checks BLE support and makes sure a
 * firmware download URL and MD5 are known, either from AppPreferences or from the presenter. It
 * then scans for a device whose name BandTypeUtils reports as being in DFU mode. The presenter
 * callback sets isCheckFirmware and the scan match sets isDfuMatch. startUpgradeActivity moves on
 * to DeviceUpgradeActivity only once both flags are true, so the two can finish in either order.
 * When no firmware version is stored, the version check waits until a DFU device is found and uses
 * a version taken from that device's name.
 */
package com.caltenex.band.my.ui.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.presenter.CheckFirmwareVersionPresenter;
import com.caltenex.band.my.presenter.impl.FirmwareVersionPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.FirmwareUpgradeView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.List;

public class DeviceFirmwareRepairActivity extends CrpBaseActivity implements FirmwareUpgradeView {

    /**
     * Request code for the system "enable Bluetooth" prompt; onActivityResult starts scanning only
     * for this code.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    private Context context;

    private BluetoothAdapter mBluetoothAdapter;
    private BleManager mBluetoothManager;
    private ScanCallback mScanCallback;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    /**
     * Becomes true at the first DFU-mode device and stays true, so matchDevice ignores every later
     * scan result.
     */
    private boolean isDfuMatch = false;
    /**
     * True once a download URL and MD5 are known, either already stored or delivered through
     * newFirmwareVersionInfo.
     */
    private boolean isCheckFirmware = false;
    /**
     * Starts true and is cleared only when no version is stored, which tells matchDevice to run
     * the version check itself.
     */
    private boolean hasFirmwareVersion = true;

    private CheckFirmwareVersionPresenter firmwareVersionPresenter;

    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_repair);
        ButterKnife.bind(this);

        context = this;
        mBluetoothManager = BleManager.getInstance(context);
        mBluetoothAdapter = mBluetoothManager.getBluetoothAdapter();
        // The presenter gets this activity as its view, so its results come back through the
        // FirmwareUpgradeView methods at the end of the class.
        firmwareVersionPresenter = new FirmwareVersionPresenterImpl(this, this);
        initView();

        // The connection service is stopped before the user can start a scan from this screen.
        BleServiceUtils.stopBluetoothConnectService(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Scanning is stopped on destroy whether or not a device was matched, using the callback
        // chosen by the same SDK check that started it.
        stopScanBluetooth();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen closes only through finish() in
        // startUpgradeActivity, currentLatestVersion or onDownloadFailure.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the user declines to enable Bluetooth, nothing starts, and the button can be tapped
        // again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startScanBluetooth();
        }
    }

    private void initView() {
        // The stored version is shown if there is one; an empty value leaves the layout's text
        // unchanged.
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        if (!TextUtils.isEmpty(firmwareVersion)) {
            tvFirmwareVersion.setText(firmwareVersion);
        }
    }

    @OnClick(R.id.btn_firmware_repair)
    public void onDeviceDfuRepair() {
        if (!checkSupportBLE()) {
            ToastUtils.showShort(context, getString(R.string.not_support_ble));
        } else {
            String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
            if (TextUtils.isEmpty(firmwareVersion)) {
                hasFirmwareVersion = false;
            } else {
                // 直接检查固件信息，如果没有，请求获取固件信息
                if (!checkFirmwareInfo()) {
                    checkFirmwareVersion(firmwareVersion);
                } else {
                    // A URL and MD5 already in AppPreferences count as a finished check, so no
                    // server request is made.
                    isCheckFirmware = true;
                }
            }

            // A scan starts only if BleManager reports none running, so repeated taps do not
            // register more callbacks.
            if (!mBluetoothManager.getScanStatus()) {
                initScanBluetooth();
            }
        }
    }

    private void checkFirmwareVersion(String firmwareVersion) {
        // The stored token is sent along with the version to the presenter's check.
        String accunt = AppPreferences.getToken();
        firmwareVersionPresenter.checkFirmwareVersion(accunt, firmwareVersion);
    }

    private void initScanBluetooth() {
        // A missing adapter or disabled Bluetooth leads to the system enable prompt, and scanning
        // resumes in onActivityResult.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            startScanBluetooth();
        }
    }

    private void startScanBluetooth() {
        // The search dialog stays up until startUpgradeActivity hides it, or until the activity
        // finishes.
        showSearchDialog();
        // Lollipop and later use ScanCallback and older releases use LeScanCallback;
        // stopScanBluetooth makes the same SDK check, so it passes the matching callback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    matchDevice(bluetoothDevice);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    // Batched results go through the same matchDevice path as single results.
                    for (ScanResult result : results) {
                        BluetoothDevice device = result.getDevice();
                        matchDevice(device);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // A failed scan is only logged, and the search dialog stays open.
                    LogUtils.e("onScanFailed errorCode : " + errorCode);
                }
            };
            mBluetoothManager.scanDevice(true, mScanCallback);
        } else {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
                    matchDevice(device);
                }
            };
            mBluetoothManager.scanLeDevice(true, mLeScanCallback);
        }
    }

    private void stopScanBluetooth() {
        LogUtils.e("停止扫描");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBluetoothManager.scanDevice(false, mScanCallback);
        } else {
            mBluetoothManager.scanLeDevice(false, mLeScanCallback);
        }
    }

    private void matchDevice(BluetoothDevice device) {
        if (!isDfuMatch) {
            LogUtils.d("addr: " + device.getAddress());
            String name = device.getName();
            if (BandTypeUtils.isDfuMode(name)) {
                // With no stored version, the version taken from the DFU device name is sent for
                // checking; its answer later sets isCheckFirmware.
                if (!hasFirmwareVersion) {
                    checkFirmwareVersion(BandTypeUtils.fifterDfuFirmwareVersion(name));
                }
                // The flag is set before scanning stops, so results that are still arriving are
                // ignored.
                isDfuMatch = true;
                stopScanBluetooth();
                AppPreferences.setDfuMacAddr(device.getAddress());
                AppPreferences.setConnectDeviceName(name);
                // If the firmware check is still pending, this call does nothing, and
                // newFirmwareVersionInfo makes the move later.
                startUpgradeActivity();
            }
        }
    }

    private void startUpgradeActivity() {
        // Both steps must be done. If the scan matches first, the presenter callback triggers the
        // move; if the check finishes first, matchDevice triggers it.
        if (isCheckFirmware && isDfuMatch) {
            hideSearchDialog();
            startActivity(new Intent(context, DeviceUpgradeActivity.class));
            finish();
        }
    }

    private void showSearchDialog() {
        DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE,
                getString(R.string.scaning_device));
    }

    private void hideSearchDialog() {
        DialogManager.dismissCrpDialog();
    }

    private boolean checkSupportBLE() {
        boolean result = true;
        // On failure this shows the unsupported toast itself and returns false.
        if (!mBluetoothManager.isSupportBLE()) {
            ToastUtils.showShort(context, getString(R.string.not_support_ble));
            result = false;
        }
        return result;
    }

    private boolean checkFirmwareInfo() {
        // Returns true only when both the download URL and the MD5 stored in AppPreferences are
        // non-empty.
        boolean result = true;
        String firmwareDownloadUrl = AppPreferences.getFirmwareDownloadUrl();
        String firmwareMd5 = AppPreferences.getFirmwareFileMd5();
        if (TextUtils.isEmpty(firmwareDownloadUrl) || TextUtils.isEmpty(firmwareMd5)) {
            result = false;
        }
        return result;
    }

    @Override
    public void onDownloadSuccess(String firmwareFilePath) {

    }

    /**
     * The firmware check failed, so repair cannot go on and the screen closes.
     */
    @Override
    public void onDownloadFailure() {
        ToastUtils.showShort(context, getString(R.string.net_disonnected));
        finish();
    }

    @Override
    public void newFirmwareVersionInfo(FirmwareVersionInfo firmwareVersionInfo) {
        // The MD5 and URL are stored as well, so a later checkFirmwareInfo call passes without
        // asking the server again.
        isCheckFirmware = true;
        AppPreferences.setFirmwareFileMd5(firmwareVersionInfo.getMd5());
        AppPreferences.setFirmwareDownloadUrl(firmwareVersionInfo.getUrl());
        startUpgradeActivity();
    }

    @Override
    public void currentLatestVersion() {
        ToastUtils.showShort(context, getString(R.string.repair_fail));
        finish();
    }
}
