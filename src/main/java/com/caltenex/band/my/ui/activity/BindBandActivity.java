/*
 * Scans for Bluetooth LE band devices and lets the user bind one. All scan results are moved to
 * the UI thread and filtered by device name. Band devices are gathered into a list without
 * duplicates, shown by a RecyclerView and sorted as new ones arrive. A device in firmware-update
 * mode stops the scan and offers firmware repair. A handler timeout ends the scan after one
 * minute. At that point, a single found device is bound automatically, and an empty result shows a
 * retry panel. Binding stores the device name and MAC address and then finishes, either returning
 * RESULT_OK or opening HomeActivity.
 */
package com.caltenex.band.my.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.model.RssiDevice;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ui.adapter.ScanDeviceAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BindBandActivity extends CrpBaseActivity {

    /**
     * Request code for the system Bluetooth-enable prompt. A cancelled prompt closes this screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * 60 × 1000 ms = 60000 ms, the delay before stopScanRunnable ends the scan.
     */
    private static final long SCAN_PERIOD = 60 * 1000L;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Shared by the scan path, the adapter and matchDevice. It is touched only on the UI thread
     * and cleared at the start of each scan.
     */
    private List<RssiDevice> bluetoothDevices;
    private ScanDeviceAdapter mAdapter;

    @BindView(R.id.tb_bind_band_title)
    TitleBar tbBindBandTitle;
    @BindView(R.id.scan_device_area)
    LinearLayout scanDeviceArea;
    @BindView(R.id.scan_no_device)
    RelativeLayout scanNoDevice;
    @BindView(R.id.rv_scan_devices)
    RecyclerView rvScanDevices;
    @BindView(R.id.tv_scan_help)
    TextView tvScanHelp;
    @BindView(R.id.tv_scaning_device)
    TextView tvScaningDevice;

    private Context context;

    private BleManager mBluetoothManager;

    //扫描回调（API 21及以上）
    private ScanCallback mScanCallback;
    //扫描回调（API 21以下）
    private BluetoothAdapter.LeScanCallback mLeScanCallback;

    //是否返回扫描结果
    private boolean isResult = false;
    //是否显示Dfu扫描
    private boolean isShowScanDfu = false;


    /**
     * 完成类型：跳过
     */
    public static final int SKIP_TYPE = 1;

    /**
     * Intent extra key. The value SKIP_TYPE shows a skip action and makes leaving open
     * HomeActivity.
     */
    public static final String FINISH_TYPE = "finish_type";

    /**
     * 完成类型
     */
    private int mFinishType;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_band);
        ButterKnife.bind(this);
        context = this;
        // Defaults to -1 when the extra is missing, which means normal back behaviour.
        mFinishType = getIntent().getIntExtra(FINISH_TYPE, -1);
        initTitleBar();
        initBleMangager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果支持低功耗蓝牙并且没有返回扫描结果且没有开启扫描，则开启扫描
        if (checkSupportBLE() && !isResult && !mBluetoothManager.getScanStatus()) {
            // This also runs after the enable prompt returns OK, because onResume fires again and
            // the adapter is now enabled.
            initScanBluetooth();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running scan and removes the pending timeout, so the timeout does not fire
        // after destruction.
        stopScanBluetooth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled enable request closes the screen; all other results go to the default
        // handling.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is routed through back(), so skip mode still goes to
            // HomeActivity.
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        if (mFinishType == SKIP_TYPE) {
            startActivity(new Intent(context, HomeActivity.class));
        }
        finish();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        tbBindBandTitle.setTitleContent(getString(R.string.bonund_device_title));

        // Skip mode shows a right-hand skip item; otherwise a left back arrow appears. Both call
        // back().
        if (mFinishType == SKIP_TYPE) {
            tbBindBandTitle.setRightAreaContext(0, getString(R.string.skip));
            tbBindBandTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(int position) {
                    back();
                }
            });
        } else {
            tbBindBandTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
            tbBindBandTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                @Override
                public void onLeftClick(int position) {
                    back();
                }
            });
        }
    }

    /**
     * 初始化蓝牙类
     */
    private void initBleMangager() {
        mBluetoothManager = BleManager.getInstance(context);
        // The adapter can be null; initScanBluetooth checks for that before scanning.
        mBluetoothAdapter = mBluetoothManager.getBluetoothAdapter();
        bluetoothDevices = new ArrayList<>();
    }

    /**
     * 初始化扫描设备
     */
    private void initScanBluetooth() {
        //如果打开蓝牙，则添加已经配对的设备扫描蓝牙，否则打开系统蓝牙
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // Order matters here. The list is cleared first so a retry starts empty. The scan
            // callbacks are created before already-bonded devices are fed in through the same
            // filter. The timeout is scheduled last.
            bluetoothDevices.clear();
            startScanBluetooth();
            addBoundDevice();
            handler.postDelayed(stopScanRunnable, SCAN_PERIOD);
        } else {
            // 打开系统蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The result arrives in onActivityResult, and the following onResume starts the scan.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * 开始扫描蓝牙
     */
    private void startScanBluetooth() {
        // API 21 and above use the ScanCallback scanner; older versions use LeScanCallback.
        // stopScanBluetooth makes the same version check, so it stops with the callback that
        // started the scan.
        if (Build.VERSION.SDK_INT >= 21) {
            mScanCallback = new ScanCallback() {
                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    RssiDevice rssiDevice = new RssiDevice(result.getRssi(), result.getDevice());
                    // Scan callbacks may run off the main thread, so each result is posted to the
                    // UI thread before it touches the list or adapter.
                    addBleDeviceOnUiThread(rssiDevice);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void onBatchScanResults(List<ScanResult> results) {
                    for (ScanResult result : results) {
                        RssiDevice rssiDevice = new RssiDevice(result.getRssi(), result.getDevice());
                        addBleDeviceOnUiThread(rssiDevice);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // A failure is only logged. The scheduled timeout still runs later.
                    LogUtils.e("onScanFailed errorCode : " + errorCode);
                }
            };
            mBluetoothManager.scanDevice(true, mScanCallback);
        } else {
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    RssiDevice rssiDevice = new RssiDevice(rssi, device);
                    addBleDeviceOnUiThread(rssiDevice);
                }
            };
            mBluetoothManager.scanLeDevice(true, mLeScanCallback);
        }
    }

    private void addBleDeviceOnUiThread(final RssiDevice rssiDevice) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addScanBluetoothDevice(rssiDevice);
            }
        });
    }

    /**
     * 添加扫描蓝牙设备
     */
    private void addScanBluetoothDevice(RssiDevice rssiDevice) {
        if (rssiDevice != null) {
            LogUtils.d("device macAddr: " + rssiDevice.getDevice().getAddress());

            //按设备名过滤设备
            String deviceName = rssiDevice.getDevice().getName();
            // The firmware-update check comes before the band-name filter, so an update-mode
            // device never enters the list.
            if (BandTypeUtils.isDfuMode(deviceName)) {
                stopScanBluetooth();
                showScanDfuBand();
            } else if (BandTypeUtils.checkScanDevice(deviceName)) {
                //已扫描到10个设备时停止扫描
                if (bluetoothDevices.size() >= 10) {
                    stopScanBluetooth();
                }

                //如果没有扫描到设备，直接添加，否则逐个对比是否相同设备
                if (bluetoothDevices.size() <= 0) {
                    bluetoothDevices.add(rssiDevice);
                    initDeviceList();
                } else {
                    boolean isExitDevice = false;
                    //手环设备mac地址
                    String newMacAddr = rssiDevice.getDevice().getAddress();
                    // Devices match by MAC address. For a known device only its stored RSSI is
                    // refreshed, and the list is sorted and redrawn only when a new device is
                    // added.
                    for (RssiDevice device : bluetoothDevices) {
                        String macAddr = device.getDevice().getAddress();
                        if (macAddr.equals(newMacAddr)) {
                            isExitDevice = true;
                            //设置信号强度
                            device.setRssi(rssiDevice.getRssi());
                        }
                    }
                    //如果列表中没有，便添加进去
                    if (!isExitDevice) {
                        bluetoothDevices.add(rssiDevice);
                        //设备排序
                        Collections.sort(bluetoothDevices);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 初始化设备列表
     */
    private void initDeviceList() {
        mAdapter = new ScanDeviceAdapter(context, bluetoothDevices);
        rvScanDevices.setHasFixedSize(true);
        rvScanDevices.setLayoutManager(new LinearLayoutManager(context));
        rvScanDevices.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // The clicked position indexes the same list the adapter shows, so the tapped
                // row's device is bound.
                bondBluetoothDevice(bluetoothDevices.get(position).getDevice());
            }
        });
    }

    /**
     * 停止扫描蓝牙
     */
    private void stopScanBluetooth() {
        // Removing the timeout first means a manual stop or a bind cannot be followed by a late
        // matchDevice.
        handler.removeCallbacks(stopScanRunnable);
        if (Build.VERSION.SDK_INT >= 21) {
            mBluetoothManager.scanDevice(false, mScanCallback);
        } else {
            mBluetoothManager.scanLeDevice(false, mLeScanCallback);
        }
    }

    /**
     * 扫描超时
     */
    Handler handler = new Handler();
    Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable acts only if a scan is still running. It sets isResult so onResume does
            // not restart scanning, and then decides the outcome.
            if (mBluetoothManager.getScanStatus()) {
                stopScanBluetooth();
                isResult = true;
                matchDevice();
                LogUtils.e("扫描超时...");
            }
        }
    };

    /**
     * 添加已绑定的设备
     */
    private void addBoundDevice() {
        List<BluetoothDevice> boundDevices = mBluetoothManager
                .getBoundDevices();

        for (BluetoothDevice device : boundDevices) {
            // Bonded devices have no scan reading, so they get the fixed RSSI -70 and pass through
            // the same name filter as scanned ones.
            addScanBluetoothDevice(new RssiDevice(-70, device));
        }
    }

    /**
     * 匹配设备
     */
    private void matchDevice() {
        // With exactly one device it binds at once; with three, for example, it waits for the
        // user's choice; with none it swaps in the no-device panel.
        if (!isFinishing()) {
            if (bluetoothDevices != null && bluetoothDevices.size() > 0) {
                if (bluetoothDevices.size() == 1) {
                    bondBluetoothDevice(bluetoothDevices.get(0).getDevice());
                }
            } else {
                tvScaningDevice.setVisibility(View.GONE);
                scanDeviceArea.setVisibility(View.GONE);
                scanNoDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_scan_help)
    public void seeHelp() {
        startActivity(new Intent(context, LookHelpActivity.class));
    }

    @OnClick(R.id.btn_scan_retry)
    public void againScanDevice() {
        tvScaningDevice.setVisibility(View.VISIBLE);
        scanDeviceArea.setVisibility(View.VISIBLE);
        scanNoDevice.setVisibility(View.GONE);
        // Clearing isResult and restoring the scanning views lets the retry behave like a first
        // scan.
        isResult = false;
        initScanBluetooth();
    }

    /**
     * 绑定蓝牙设备
     */
    private void bondBluetoothDevice(BluetoothDevice device) {
        stopScanBluetooth();
        String deviceName = device.getName();
        // A device with an empty name is not bound. The scan is already stopped, and the screen
        // stays open.
        if (!TextUtils.isEmpty(deviceName)) {
            BandTypeUtils.saveBoundDeviceScanName(deviceName);
            AppPreferences.setBoundMacAddr(device.getAddress());
            AppPreferences.setPushUserInfo(true);
            mBluetoothManager.setJustBound(true);
            isResult = true;
            // If other activities are open, the result is returned to the caller; otherwise
            // HomeActivity is started so the app does not close.
            if (CrpApplication.getInstance().hasActivity()) {
                setResult(Activity.RESULT_OK);
            } else {
                startActivity(new Intent(context, HomeActivity.class));
            }
            finish();
        }
    }

    /**
     * 检测是否支持低功耗蓝牙
     */
    private boolean checkSupportBLE() {
        boolean isSupportBLE = true;

        // Each failed check shows a toast. onResume runs this check every time the activity
        // resumes.
        if (!mBluetoothManager.isSupportBLE()) {
            showErrorDialog(getString(R.string.not_support_ble));
            isSupportBLE = false;
        }

        return isSupportBLE;
    }

    /**
     * 扫描到升级手环
     */
    private void showScanDfuBand() {
        // The flag keeps the dialog to a single showing per activity instance, even if more
        // update-mode results arrive. Confirming opens firmware repair and closes this screen.
        if (!isShowScanDfu) {
            isShowScanDfu = true;
            CrpAlertDialog dialog = new CrpAlertDialog(context, CrpAlertDialog.NORMAL_TYPE);
            dialog.show();
            dialog.setCrpTitleText(getString(R.string.scan_upgrade_band));
            dialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog dialog) {
                    startActivity(new Intent(context, DeviceFirmwareRepairActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * 显示异常弹框
     */
    private void showErrorDialog(String msg) {
        ToastUtils.showShort(context, msg);
    }

}
