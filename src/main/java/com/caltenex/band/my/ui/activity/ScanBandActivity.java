/*
 * Scans for bands and lets the user bind one. Each resume starts a scan when none is running,
 * first asking to enable Bluetooth if it is off. Scan hits and already bonded devices both go
 * through handleScanResult, which fills a sorted list of at most ten supported bands. A band in
 * upgrade mode stops the scan and offers the firmware repair screen. When a scan ends with no
 * devices, an empty view with a retry button appears; with exactly one device, that device is
 * bound automatically. Binding stores the band's name, address and bound flag, then returns to or
 * opens HomeActivity.
 */
package com.caltenex.band.my.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.model.ScanResult;
import com.caltenex.band.my.ble.scan.BleScanCallback;
import com.caltenex.band.my.ble.scan.BleScanManager;
import com.caltenex.band.my.ble.util.BleNameUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.util.BandPreferences;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.ui.adapter.ScanDeviceAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScanBandActivity extends CrpBaseActivity {

    /**
     * Read in onCreate; FINISH_TYPE_GO_HOME puts a skip button on the title bar and makes leaving
     * through it open HomeActivity.
     */
    public static final String EXTRA_FINISH_TYPE = "finish_type";
    public static final int FINISH_TYPE_GO_HOME = 1;

    /**
     * Request code for the enable-Bluetooth prompt, checked in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * The SCAN_* values are the outcomes handleScanResult gives each result.
     */
    private static final int SCAN_INVALID = 2;
    private static final int SCAN_LIMIT = 3;
    private static final int SCAN_NEW_DEVICE = 4;
    private static final int SCAN_NEED_UPGRADE = 1;

    @BindView(R.id.tv_scaning_device)
    TextView tvScaningDevice;
    @BindView(R.id.scan_device_area)
    LinearLayout scanDeviceArea;
    @BindView(R.id.tv_scan_help)
    TextView tvScanHelp;
    @BindView(R.id.tb_bind_band_title)
    TitleBar tbBindBandTitle;
    @BindView(R.id.rv_scan_devices)
    RecyclerView rvScanDevices;
    @BindView(R.id.scan_no_device)
    RelativeLayout scanNoDevice;

    private BleScanManager bleManager;

    private int finishType;
    private ScanDeviceAdapter deviceAdapter;
    /**
     * Backs deviceAdapter; it is cleared at the start of each scan and kept sorted.
     */
    private List<ScanResult> scanDevices = new ArrayList<>();

    private BleScanListener bleCallback = new BleScanListener(this);

    /**
     * Forwards scan results to handleScanResult and the end of a scan to updateEmptyView. It holds
     * the activity only through a WeakReference, so the callback does not by itself keep the
     * activity reachable.
     */
    private static class BleScanListener implements BleScanCallback {

        private WeakReference<Activity> activityRef;

        public BleScanListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onScanStarted() {

        }

        @Override
        public void onScanResult(ScanResult result) {
            ((ScanBandActivity) activityRef.get()).handleScanResult(result);
        }

        @Override
        public void onScanError(int errorCode) {

        }

        @Override
        public void onScanFinished() {
            ((ScanBandActivity) activityRef.get()).updateEmptyView();
        }
    }

    /**
     * Makes the upgrade dialog appear at most once per activity instance, even if several upgrade
     * bands are found.
     */
    private boolean alertShown = false;
    // 扫描是否已被停止,用来避免重复停止扫描
    private boolean scanStopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_band);
        ButterKnife.bind(this);
        // The value is -1 when the extra is absent, which gives a back button instead of skip.
        finishType = getIntent().getIntExtra("finish_type", -1);

        bleManager = BleScanManager.getInstance(this);

        initTitleBar();

        initDeviceList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkBleSupported()) {
            return;
        }
        // Also starts the scan after returning from the enable-Bluetooth prompt, since startScan
        // only shows the prompt while Bluetooth is off.
        if (!bleManager.isScanning()) {
            startScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!scanStopped) {
            stopScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Declining to turn Bluetooth on closes the screen; accepting comes back through onResume,
        // which then scans.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void finishOrGoHome() {
        if (finishType == FINISH_TYPE_GO_HOME) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    private void initTitleBar() {
        tbBindBandTitle.setTitleContent(getString(R.string.bonund_device_title));
        if (finishType == FINISH_TYPE_GO_HOME) {
            tbBindBandTitle.setRightButton(0, getString(R.string.skip));
            tbBindBandTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(int position) {
                    finishOrGoHome();
                }
            });
        } else {
            tbBindBandTitle.setLeftButton(R.drawable.btn_back_selector, "");
            tbBindBandTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                @Override
                public void onLeftClick(int position) {
                    finishOrGoHome();
                }
            });
        }

    }

    private void initDeviceList() {
        deviceAdapter = new ScanDeviceAdapter(this, scanDevices);

        rvScanDevices.setHasFixedSize(true);
        rvScanDevices.setLayoutManager(new LinearLayoutManager(this));
        rvScanDevices.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                // A tap binds the tapped device at once, which also stops the scan.
                ScanResult scanResult = scanDevices.get(position);
                BluetoothDevice device = scanResult.getDevice();
                bindDevice(device);
            }
        });
    }

    // ---------------------------- 蓝牙扫描 ----------------------------
    private void startScan() {
        // While Bluetooth is off only the prompt is shown; the scan waits for the next onResume.
        if (!bleManager.isBluetoothEnabled()) {
            Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(requestBluetoothOn, REQUEST_ENABLE_BT);
        } else {
            // beginScan clears the list synchronously before the bonded devices are queued, so
            // they are not wiped; handleScanResult adds them later on the main thread.
            beginScan();
            addBondedDevices();
        }
    }

    private void beginScan() {
        scanDevices.clear();
        scanStopped = false;
        bleManager.startScan(bleCallback, 20 * 1000);
    }

    private void stopScan() {
        if (bleManager != null) {
            bleManager.stopScan();
            // Marks only a stop that was actually requested, so onDestroy does not stop again.
            scanStopped = true;
        }
    }

    /**
     * Classifies and applies the result together on the main thread, so each check sees the adds
     * before it, and drops it once the activity is destroyed. Order: upgrade bands first, then
     * unsupported names, the 10-device cap, and duplicate MAC addresses.
     */
    private void handleScanResult(final ScanResult scanResult) {
        Observable.just(scanResult)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ScanResult, Integer>() {
                    @Override
                    public Integer apply(@NonNull ScanResult scanResult) throws Exception {
                        // The cap is checked before duplicates: with ten devices listed, any
                        // further supported, non-upgrade result yields SCAN_LIMIT, even one
                        // already in the list.
                        int result;

                        LogUtils.d("device macAddr: " + scanResult.getDevice().getAddress());
                        String deviceName = scanResult.getDevice().getName();
                        if (BleNameUtils.isUpgradeBand(deviceName)) {
                            result = SCAN_NEED_UPGRADE;
                        } else if (!BleNameUtils.isSupportedBand(deviceName)) {
                            result = SCAN_INVALID;
                            // 最多10台设备
                        } else if (scanDevices.size() >= 10) {
                            result = SCAN_LIMIT;
                        } else if (scanDevices.size() <= 0) {
                            result = SCAN_NEW_DEVICE;
                        } else {
                            // 是否有重复设备
                            boolean haveRepeat = false;
                            for (ScanResult scanned : scanDevices) {
                                // Duplicates are matched by MAC address, and the whole list is
                                // walked even after a match.
                                if (scanned.getDevice().getAddress().equals(
                                        scanResult.getDevice().getAddress())) {
                                    haveRepeat = true;
                                }
                            }
                            result = haveRepeat ? SCAN_INVALID : SCAN_NEW_DEVICE;
                        }
                        return result;
                    }
                })
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer typeChecked) throws Exception {
                        // A new device is added, the list is resorted by ScanResult's natural
                        // order and the whole adapter refreshed; reaching the cap or finding an
                        // upgrade band stops the scan.
                        switch (typeChecked) {
                            case SCAN_NEW_DEVICE:
                                scanDevices.add(scanResult);
                                Collections.sort(scanDevices);
                                deviceAdapter.notifyDataSetChanged();
                                break;
                            case SCAN_NEED_UPGRADE:
                                stopScan();
                                showFirmwareUpgradeDialog();
                                break;
                            case SCAN_LIMIT:
                                stopScan();
                                break;
                            default:
                                LogUtils.d("sacn device is Invalid.");
                                break;
                        }
                    }
                });
    }

    private void addBondedDevices() {
        for (BluetoothDevice device : bleManager.getBluetoothClient().getBondedDevices()) {
            // Bonded devices are wrapped with fixed arguments so they pass the same name, cap and
            // duplicate checks as scan hits.
            ScanResult scanResult = new ScanResult(device, -70, null);
            handleScanResult(scanResult);
        }
    }

    /**
     * Runs when a scan finishes. With one device the user is not asked; with two or more the list
     * stays for a tap.
     */
    private void updateEmptyView() {
        // Skips the view changes once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (scanDevices == null || scanDevices.size() <= 0) {
            tvScaningDevice.setVisibility(View.GONE);
            scanDeviceArea.setVisibility(View.GONE);
            // 扫不到设备时显示
            scanNoDevice.setVisibility(View.VISIBLE);
        } else {
            if (scanDevices.size() == 1) {
                bindDevice(scanDevices.get(0).getDevice());
            }
        }
    }

    @OnClick(R.id.tv_scan_help)
    public void seeHelp() {
        Intent scanHelpIntent = new Intent(this, LookHelpActivity.class);
        startActivity(scanHelpIntent);
    }

    @OnClick(R.id.btn_scan_retry)
    public void againScanDevice() {
        // Restores the scanning views that updateEmptyView hid before scanning again.
        tvScaningDevice.setVisibility(View.VISIBLE);
        scanDeviceArea.setVisibility(View.VISIBLE);
        scanNoDevice.setVisibility(View.GONE);
        startScan();
    }

    // ---------------------------- 蓝牙绑定 ----------------------------
    /**
     * 绑定手环
     */
    private void bindDevice(BluetoothDevice device) {
        // The scan is stopped before the name check, so a device with no name stops scanning
        // without being bound.
        stopScan();
        String deviceName = device.getName();

        if (TextUtils.isEmpty(deviceName)) {
            return;
        }

        BleNameUtils.saveBandName(deviceName);
        BandPreferences.saveBandAddress(device.getAddress());
        BandPreferences.setBandBound(true);

        // When HomeActivity is already running the caller gets RESULT_OK; otherwise HomeActivity
        // is opened, and this screen closes in both cases.
        if (CrpApplication.getInstance().isHomeActivityStarted()) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 检查手机是否支持蓝牙
     */
    private boolean checkBleSupported() {
        // Shows a toast and returns false when the phone lacks BLE; onResume then skips scanning,
        // but the screen stays open.
        boolean support = true;
        if (!bleManager.isBleSupported()) {
            support = false;
            ToastUtils.showShort(this, getString(R.string.not_support_ble));
        }
        return support;
    }


    private void showFirmwareUpgradeDialog() {
        if (alertShown) {
            return;
        }
        alertShown = true;
        CrpAlertDialog alertDialog = new CrpAlertDialog(this, CrpAlertDialog.NORMAL_TYPE);
        alertDialog.show();
        alertDialog.setMessage(getString(R.string.scan_upgrade_band));
        alertDialog.setOnConfirmListener(new CrpAlertDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirm(CrpAlertDialog dialog) {
                // Confirming opens DeviceFirmwareRepairActivity and closes the scan screen.
                Intent intent = new Intent(ScanBandActivity.this, DeviceFirmwareRepairActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
