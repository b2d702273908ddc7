/*
 * Drives the device tab, which shows the bound band's name, address, connection state and battery,
 * and builds the grid of band features the user can open. State arrives three ways: EventBus
 * events handled on the main thread, a system broadcast receiver registered in onCreateView, and
 * callbacks from a firmware-version presenter and from a YC upgrade manager. Every path funnels
 * into a few shared refresh methods: setDeviceInfo, setDeviceConnectState, setDeviceBattery and
 * setDeviceOptionList. setDeviceOptionList rebuilds a single ordered option map, and the grid
 * click listener reads it back by position. The cached firmware info gates repeated version checks
 * and marks the update option.
 */
package com.caltenex.band.my.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.CmdPacketBuilder;
import com.caltenex.band.my.ble.yc.manager.BandPreferences;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.ble.yc.manager.YcFirmwareUpgradeManager;
import com.caltenex.band.my.event.ByteArrayEvent;
import com.caltenex.band.my.event.BooleanEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.FirmwareVersionEvent;
import com.caltenex.band.my.event.DeviceInfoSyncEvent;
import com.caltenex.band.my.event.DeviceDfuSuccessEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.presenter.CheckFirmwareVersionPresenter;
import com.caltenex.band.my.presenter.impl.FirmwareVersionPresenterImpl;
import com.caltenex.band.my.ui.activity.BindBandActivity;
import com.caltenex.band.my.ui.activity.DeviceFirmwareUpgradeActivity;
import com.caltenex.band.my.ui.activity.DeviceOtherSettingActivity;
import com.caltenex.band.my.ui.activity.DeviceScreenChooceAcivity;
import com.caltenex.band.my.ui.activity.EnBandUpgradeHintActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.MessageManageActivity;
import com.caltenex.band.my.ui.activity.SmartAlarmActivity;
import com.caltenex.band.my.ui.adapter.DeviceOptionAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.view.FirmwareUpgradeView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.camera.CameraActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.TaobaoLinkUtils;
import com.yc.pedometer.b.d;
import com.yc.pedometer.sdk.OnServerCallbackListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceFragment extends CrpBaseFragment implements FirmwareUpgradeView {

    /**
     * Request code for the bind screen; onActivityResult refreshes the device info only when a
     * result comes back with this code and RESULT_OK.
     */
    public static final int BOUND_DEVICE = 110;
    @BindView(R.id.btn_bound_device)
    Button btnBoundDevice;
    @BindView(R.id.btn_buy_device)
    Button btnBuyDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_mac_addr)
    TextView tvDeviceMacAddr;
    @BindView(R.id.tv_device_connect_state)
    TextView tvDeviceConnectState;
    @BindView(R.id.iv_device_battery_precent)
    ImageView ivDeviceBatteryPrecent;
    @BindView(R.id.ll_device_area)
    LinearLayout llDeviceArea;
    @BindView(R.id.device_option_list)
    GridView deviceOptionList;
    @BindView(R.id.device_root)
    LinearLayout deviceRoot;
    @BindView(R.id.device_base_info_area)
    LinearLayout deviceBaseInfoArea;
    @BindView(R.id.unbound_device_area)
    LinearLayout unboundDeviceArea;
    @BindView(R.id.device_batttery_state)
    RelativeLayout deviceBattteryState;
    @BindView(R.id.tv_device_remove_band)
    TextView tvDeviceRemoveBand;
    @BindView(R.id.tv_device_battery_precent)
    TextView tvDeviceBatteryPrecent;

    /**
     * Newer firmware found by either the presenter or the YC upgrade manager; while non-null, both
     * version checks return early. It is cleared on DFU success and on unbinding.
     */
    private FirmwareVersionInfo mFirmwareVersionInfo;

    /**
     * Connection-state labels resolved once in onCreateView, so the event handlers can pick one
     * without touching resources.
     */
    private String bleUnopened;
    private String bleConnected;
    private String bleConnecting;
    private String bleDisconnected;

    /**
     * Option labels resolved once in onCreateView; they serve both as keys of mDeviceOptionRes and
     * as the values the click listener compares against.
     */
    private String deviceDialChooce;
    private String deviceNotification;
    private String deviceDailyAlarm;
    private String deviceShutter;
    private String deviceOtherSetting;
    private String deviceFirmwareUpdate;

    /**
     * Pixels per battery percent. It stays at the sentinel -1 until getBatteryWidth measures the
     * icon, and setDeviceBattery draws nothing while it is not positive.
     */
    private float mBatteryWidthSacle = -1;
    private CheckFirmwareVersionPresenter mFirmwareVersionPresenter;
    private DeviceOptionAdapter mDeviceOptionAdapter;
    /**
     * Insertion order is the grid order: the adapter gets the entries in this order, and the click
     * listener indexes the same entry set by position. Both therefore stay aligned only while this
     * one map is rebuilt in place.
     */
    private LinkedHashMap<String, Integer> mDeviceOptionRes;
    private YcFirmwareUpgradeManager mYcFirmwareUpgradeManager;
    /**
     * Lets the upgrade hint open at most once per connection; showEnUpgradeHint clears it, and a
     * connected state event sets it again.
     */
    private boolean isCheckEnBand = true;

    public static DeviceFragment newInstance() {
        Bundle args = new Bundle();
        DeviceFragment fragment = new DeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 接收天天tt表盘的电池电量
     */
    private BroadcastReceiver mTTBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are handled by the same receiver; an action not matched here still
            // reaches the sendCmdComplete call below.
            String action = intent.getAction();
            if (TextUtils.equals(action, d.ab)) {
                // Missing extra yields -1, which is stored and drawn like any other value.
                int battery = intent.getIntExtra("get_ble_battery", -1);
                updateDeviceBattery(battery);
            } else if (TextUtils.equals(action, d.ac)) {
                String stringExtra = intent.getStringExtra("get_ble_version");
                LogUtils.logDebug("verison: " + stringExtra);
                AppPreferences.setDeviceFirmwareVersion(stringExtra);
            }
            // Runs for every broadcast this receiver gets, after either branch, so each reply is
            // reported to the shared YcCommandManager.
            YcCommandManager.getInstance().sendCmdComplete();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView; the option map must exist
        // before any subscribed handler calls setDeviceOptionList.
        EventBus.getDefault().register(this);
        mDeviceOptionRes = new LinkedHashMap<>();
        deviceDialChooce = getString(R.string.device_dial_chooce);
        deviceNotification = getString(R.string.device_notification);
        deviceDailyAlarm = getString(R.string.device_daily_alarm);
        deviceShutter = getString(R.string.device_shutter);
        deviceOtherSetting = getString(R.string.device_other_setting);
        deviceFirmwareUpdate = getString(R.string.device_firmware_update);

        bleUnopened = getString(R.string.bluetooth_unopened);
        bleConnected = getString(R.string.ble_state_connected);
        bleConnecting = getString(R.string.ble_state_connecting);
        bleDisconnected = getString(R.string.ble_state_disconnected);

        // Casts the host to HomeActivity, so this fragment assumes it is hosted there.
        mFirmwareVersionPresenter = new FirmwareVersionPresenterImpl(((HomeActivity) getActivity()), this);

        registerTTBatteryBroadcast();
        // The upgrade manager exists only for the XY band type; later code treats a null manager
        // as "not that band or already unbound".
        if (BandTypeUtils.isYcXyBand()) {
            mYcFirmwareUpgradeManager = YcFirmwareUpgradeManager.getInstance(CrpApplication.getContext());
            mYcFirmwareUpgradeManager.registerUpgradeBroadcastReceiver();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Must match the registerReceiver in onCreateView, or the context throws for an unknown
        // receiver.
        getContext().unregisterReceiver(mTTBatteryReceiver);
        if (BandTypeUtils.isYcXyBand() && mYcFirmwareUpgradeManager != null)
            mYcFirmwareUpgradeManager.unregisterUogradeBroadcastReceiver();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getBleConnectState();
        setDeviceInfo();
        setBuyDeviceVisibility();
        setDeviceOptionList();
        setYcFirmwareVersionListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BOUND_DEVICE && resultCode == Activity.RESULT_OK) {
            setDeviceInfo();
            EventBus.getDefault().post(new BooleanEvent(true));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //获取电池信息等
            getBleDeviceInfo();
            // Battery scale is measured only from here, so the battery bar stays blank until the
            // fragment has been shown through a hidden change.
            getBatteryWidth();
            getBleConnectState();
            checkYcFirmwareVersion();
        }
    }

    /**
     * 接收tt表盘电池电量等信息
     */
    private void registerTTBatteryBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(d.ab);
        filter.addAction(d.ac);
        getContext().registerReceiver(mTTBatteryReceiver, filter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBoundDevice(BooleanEvent event) {
        if (event.enabled) {
            setDeviceOptionList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnectStateEvent(BleConnectStateEvent event) {
        String text = null;
        switch (event.state) {
            case 1008:
                text = bleUnopened;
                break;
            case 1004:
                // Re-arms the upgrade hint and rebuilds options, since the dial and shutter checks
                // depend on the connected service and the stored firmware version.
                isCheckEnBand = true;
                text = bleConnected;
                setDeviceOptionList();
                break;
            case 1003:
                text = bleDisconnected;
                break;
            case 1001:
                text = bleConnecting;
                break;
            default:
                break;
        }
        setDeviceConnectState(text);
        setDeviceBattery();
    }

    /**
     * 设备信息同步回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoSyncEvent(DeviceInfoSyncEvent event) {
        setDeviceBattery();
        checkFirmwareVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBatterySyncEvent(ByteArrayEvent event) {
        byte[] batteryData = event.data;
        if (batteryData != null && batteryData.length > 0) {
            updateDeviceBattery(batteryData[0]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFirmwareVersionEvent(FirmwareVersionEvent event) {
        showEnUpgradeHint();
        checkFirmwareVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBDeviceDfuSuccessEvent(DeviceDfuSuccessEvent event) {
        mFirmwareVersionInfo = null;
        setDeviceOptionList();
    }

    @OnClick({R.id.btn_bound_device, R.id.btn_buy_device, R.id.tv_device_remove_band})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bound_device:
                startActivityForResult(new Intent(getActivity(), BindBandActivity.class), BOUND_DEVICE);
                break;
            case R.id.tv_device_remove_band:
                removeBand();
                break;
            case R.id.btn_buy_device:
                TaobaoLinkUtils.openTaobao(getContext(), "item.taobao.com/item.htm?id=000000000000");
                break;
        }
    }

    /**
     * 删除绑定
     */
    private void removeBand() {
        // Unbinding happens only through the confirm listener below; cancel just closes the
        // dialog.
        final CrpAlertDialog dialog = new CrpAlertDialog(getContext(), CrpAlertDialog.CONFIRM_TYPE);
        dialog.show();
        dialog.setCrpTitleText(getString(R.string.remove_band_hint));
        dialog.setConfirmText(getString(R.string.remove));
        dialog.setCancelClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog dialog) {
                BleServiceUtils.stopBluetoothConnectService(getContext());
                // Before the bound address is cleared: removeBond looks the band up by it.
                BleManager.getInstance(getContext()).removeBond();
                // Zeroed sync dates and cleared preferences make the next bound band start from an
                // empty state.
                AppPreferences.setSyncPastStepDate(0L);
                AppPreferences.setSyncPastSleepDate(0L);
                AppPreferences.setBoundMacAddr("");
                AppPreferences.setWechatQrticket("");
                AppPreferences.setBoundDeviceScanName("");
                AppPreferences.setDeviceFirmwareVersion("");
                AppPreferences.setSendAllAlarmOfTTStatus(false);
                // Called after the address is cleared, so it takes the empty-address branch and
                // shows the unbound area.
                setDeviceInfo();
                mFirmwareVersionInfo = null;
                if (mYcFirmwareUpgradeManager != null)
                    mYcFirmwareUpgradeManager.unregisterUogradeBroadcastReceiver();
                // Nulling the manager disables checkYcFirmwareVersion and
                // setYcFirmwareVersionListener, and makes onDestroyView skip a second unregister.
                mYcFirmwareUpgradeManager = null;
                EventBus.getDefault().post(new BooleanEvent(false));
                // With no address, checkDialChooceStatus and chechkShutterStatus both return
                // false, so the generic branch drops the dial and shutter options.
                setDeviceOptionList();
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置设备基本信息
     */
    private void setDeviceInfo() {
        // An empty stored address means no band; the header toggles between the unbound area and
        // the info area on this alone.
        String macAddr = AppPreferences.getBoundMacAddr();
        if (TextUtils.isEmpty(macAddr)) {
            tvDeviceRemoveBand.setVisibility(View.GONE);
            deviceBaseInfoArea.setVisibility(View.GONE);
            unboundDeviceArea.setVisibility(View.VISIBLE);
            llDeviceArea.setBackgroundResource(R.drawable.img_nodevice);
        } else {
            tvDeviceRemoveBand.setVisibility(View.VISIBLE);
            deviceBaseInfoArea.setVisibility(View.VISIBLE);
            unboundDeviceArea.setVisibility(View.GONE);
            tvDeviceMacAddr.setText(macAddr);
            String scanDeviceName = AppPreferences.getBoundDeviceScanName();
            int bandImg = BandTypeUtils.getDeviceProductImg(scanDeviceName, true);
            // Non-positive image ids and empty names are skipped, leaving the previous background
            // and name in place.
            if (bandImg > 0)
                llDeviceArea.setBackgroundResource(bandImg);
            String deviceName = BandTypeUtils.getDeviceProductName(scanDeviceName);
            if (!TextUtils.isEmpty(deviceName))
                tvDeviceName.setText(deviceName);
        }
    }

    /**
     * 获取连接状态并更新到UI
     */
    private void getBleConnectState() {
        // Same mapping as onDeviceConnectStateEvent but read synchronously from the service utils;
        // both STATUS_LEISURE and 1005 show as connected.
        int bleState = BleServiceUtils.getBleConnectionStatus();
        String text = null;
        switch (bleState) {
            case BleServiceUtils.STATUS_BT_DISABLED:
                text = bleUnopened;
                break;
            case BleServiceUtils.STATUS_LEISURE:
            case 1005:
                text = bleConnected;
                break;
            case BleServiceUtils.STATUS_DISCONNECTED:
                text = bleDisconnected;
                break;
            case BleServiceUtils.STATUS_CONNECTING:
                text = bleConnecting;
                break;
            default:
                break;
        }
        setDeviceConnectState(text);
        setDeviceBattery();
    }

    /**
     * Only hides the button; nothing here makes it visible again.
     */
    private void setBuyDeviceVisibility() {
        //非简体中文版本隐藏购买按钮
        if (!LocaleUtils.isSimplified()) {
            btnBuyDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置设备连接状态
     */
    private void setDeviceConnectState(String deviceConnectState) {
        // Null or empty means the state was not recognised, and the current label is kept.
        if (!TextUtils.isEmpty(deviceConnectState))
            tvDeviceConnectState.setText(deviceConnectState);
    }

    /**
     * 设置菜单选项
     */
    private void setDeviceOptionList() {
        // Cleared and refilled in place so the adapter's map and the click listener's map stay the
        // same object.
        mDeviceOptionRes.clear();
        // Checked before isYcBand, so the XY branch wins and always offers all six options,
        // including firmware update.
        if (BandTypeUtils.isYcXyBand()) {
            mDeviceOptionRes.put(deviceDialChooce, R.drawable.btn_dial_selector);
            mDeviceOptionRes.put(deviceNotification, R.drawable.btn_notification_selector);
            mDeviceOptionRes.put(deviceDailyAlarm, R.drawable.btn_alarm_selector);
            mDeviceOptionRes.put(deviceShutter, R.drawable.btn_shutter_selector);
            mDeviceOptionRes.put(deviceOtherSetting, R.drawable.btn_device_setting_selector);
            mDeviceOptionRes.put(deviceFirmwareUpdate, R.drawable.btn_firmware_update_selector);
        } else if (BandTypeUtils.isYcBand()) {
            mDeviceOptionRes.put(deviceNotification, R.drawable.btn_notification_selector);
            mDeviceOptionRes.put(deviceDailyAlarm, R.drawable.btn_alarm_selector);
            mDeviceOptionRes.put(deviceShutter, R.drawable.btn_shutter_selector);
            mDeviceOptionRes.put(deviceOtherSetting, R.drawable.btn_device_setting_selector);
        } else {
            // Generic bands get dial and shutter only when the connected firmware supports them;
            // for example, a band with no stored firmware version gets four options.
            if (checkDialChooceStatus()) {
                mDeviceOptionRes.put(deviceDialChooce, R.drawable.btn_dial_selector);
            }
            mDeviceOptionRes.put(deviceNotification, R.drawable.btn_notification_selector);
            mDeviceOptionRes.put(deviceDailyAlarm, R.drawable.btn_alarm_selector);
            if (chechkShutterStatus()) {
                mDeviceOptionRes.put(deviceShutter, R.drawable.btn_shutter_selector);
            }
            mDeviceOptionRes.put(deviceOtherSetting, R.drawable.btn_device_setting_selector);
            mDeviceOptionRes.put(deviceFirmwareUpdate, R.drawable.btn_firmware_update_selector);
        }

        // The first call wires the adapter and the click listener once. Later calls push a fresh
        // entry copy and the update flag, which the first call does not set.
        if (mDeviceOptionAdapter == null) {
            mDeviceOptionAdapter = new DeviceOptionAdapter(getContext(), mDeviceOptionRes);
            deviceOptionList.setAdapter(mDeviceOptionAdapter);
            deviceOptionList.setOnItemClickListener(mDeviceOptionListener);
        } else {
            mDeviceOptionAdapter.setFirmwareUpdate(mFirmwareVersionInfo != null);
            mDeviceOptionAdapter.updateOptionData(new ArrayList<Map.Entry<String, Integer>>(mDeviceOptionRes.entrySet()));
        }
    }

    /**
     * 表盘选择功能固件版本判断
     *
     * @return true：支持
     */
    private boolean checkDialChooceStatus() {
        BluetoothConnectService service = BluetoothConnectService.getInstance();
        // Requires a bound address, a running service instance and a run firmware version of
        // exactly SECOND_VERSION.
        return !TextUtils.isEmpty(AppPreferences.getBoundMacAddr())
                && service != null && (service.runFirmwareVersion == CmdPacketBuilder.SECOND_VERSION);
    }

    /**
     * 相机功能新旧固件判断
     *
     * @return true：支持
     */
    private boolean chechkShutterStatus() {
        // Shutter support needs a bound band and a known firmware version; either empty means
        // false.
        if (TextUtils.isEmpty(AppPreferences.getBoundMacAddr())) {
            return false;
        }

        String fwVersion = AppPreferences.getDeviceFirmwareVersion();
        if (TextUtils.isEmpty(fwVersion)) {
            return false;
        }

        // YC bands support the shutter whatever their version string says.
        if (BandTypeUtils.isYcBand()) {
            return true;
        }
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(fwVersion);
        List<Integer> versions = new ArrayList<>();
        while (matcher.find()) {
            versions.add(Integer.valueOf(matcher.group(0)));
        }

        // Needs at least four numbers; the first one is skipped and the next three form a value.
        // For [2, 1, 1, 8] that is 1*100 + 1*10 + 8 = 118.
        if (versions.size() > 3) {
            int firmwareVersionValue = versions.get(1) * 100 + versions.get(2) * 10 + versions.get(3);
            // Strings containing "NC" need 118 or more, all others 110 or more; so 118 passes
            // both, while 112 passes only without "NC".
            if (fwVersion.contains("NC")) {
                if (firmwareVersionValue >= 118) {
                    return true;
                }
            } else if (firmwareVersionValue >= 110) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores first, because setDeviceBattery reads the level back from preferences rather than
     * taking it as an argument.
     */
    private void updateDeviceBattery(int battery) {
        BandDataSaver.saveDeviceBattery(battery);
        setDeviceBattery();
    }

    private void setDeviceBattery() {
        // Until the icon width is measured, any battery update is stored but not drawn;
        // getBatteryWidth redraws once the scale is known.
        if (mBatteryWidthSacle <= 0) return;

        int battery = AppPreferences.getDeviceBattery();
        // The disconnected state switches both battery images to their dimmed variants, but the
        // width still reflects the last stored level.
        if (!BleServiceUtils.isConnected()) {
            deviceBattteryState.setBackgroundResource(R.drawable.ic_battery_d_0);
            ivDeviceBatteryPrecent.setBackgroundResource(R.drawable.ic_battery_d_1);
        } else {
            deviceBattteryState.setBackgroundResource(R.drawable.ic_battery_0);
            ivDeviceBatteryPrecent.setBackgroundResource(R.drawable.ic_battery_1);
        }

        tvDeviceBatteryPrecent.setText(battery + "%");
        ViewGroup.LayoutParams layoutParams = ivDeviceBatteryPrecent.getLayoutParams();
        // Bar width is the percent times the pixels-per-percent scale. For example, a 60 px icon
        // gives a scale of 0.6, so 50% draws 30 px.
        layoutParams.width = (int) (battery * mBatteryWidthSacle);
        ivDeviceBatteryPrecent.setLayoutParams(layoutParams);
    }

    private void getBatteryWidth() {
        // Measured only once: after setDeviceBattery resizes the bar, a new measurement would read
        // the shrunk width instead of the full icon.
        if (mBatteryWidthSacle > 0)
            return;

        // Posting defers the read until the view is laid out, since getWidth returns 0 before
        // layout.
        ivDeviceBatteryPrecent.post(new Runnable() {
            @Override
            public void run() {
                int iconWidth = ivDeviceBatteryPrecent.getWidth();
                // A width of 0 leaves the scale at 0, which setDeviceBattery treats as unmeasured;
                // no further measurement is then attempted here.
                mBatteryWidthSacle = iconWidth / 100.0f;
                setDeviceBattery();
            }
        });
    }

    /**
     * 获取设备信息（电量等）
     */
    private void getBleDeviceInfo() {
        // YC bands queue two reads whose replies come back through the broadcast receiver. Other
        // bands get a one-byte command posted as a ChannelDataEvent.
        if (BandTypeUtils.isYcBand()) {
            YcCommandManager command = YcCommandManager.getInstance();
            //查询设备电量
            command.insertCmdQueue(new CommandPacket(null, YcCommandManager.CMD_READ_BATTERY));
            //查询固件版本号
            command.insertCmdQueue(new CommandPacket(null, YcCommandManager.CMD_READ_VERSION));
        } else {
            byte[] requestFirmwareVersioncCmd = {0x12};
            EventPoster.postBleCmd(new ChannelDataEvent(8195, requestFirmwareVersioncCmd));
        }
    }

    private void showEnUpgradeHint() {
        // Fires at most once per connection, and only in a ZH locale with an EnBand; the activity
        // is started from the fragment's context.
        if (isCheckEnBand && LocaleUtils.isZH() && BandTypeUtils.isEnBand()) {
            isCheckEnBand = false;
            Intent intent = new Intent(getContext(), EnBandUpgradeHintActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * 检查固件版本
     */
    private void checkFirmwareVersion() {
        // Once newer firmware is known, no further server checks run until the info is cleared.
        if (mFirmwareVersionInfo != null)
            return;

        String token = AppPreferences.getToken();
        String boundDeviceVersion = AppPreferences.getDeviceFirmwareVersion();
        // The list is rebuilt before the request so the current options show while the presenter
        // works; newFirmwareVersionInfo rebuilds it again with the update flag.
        setDeviceOptionList();
        mFirmwareVersionPresenter.checkFirmwareVersion(token, boundDeviceVersion);
    }

    @Override
    public void newFirmwareVersionInfo(FirmwareVersionInfo firmwareVersionInfo) {
        this.mFirmwareVersionInfo = firmwareVersionInfo;
        setDeviceOptionList();
    }

    @Override
    public void currentLatestVersion() {

    }

    @Override
    public void onDownloadSuccess(String firmwareFilePath) {

    }

    @Override
    public void onDownloadFailure() {

    }

    /**
     * 检查YC手环固件版本
     */
    private void checkYcFirmwareVersion() {
        // Skips when an update is already known, when there is no manager (not XY, or unbound),
        // when the band is not YC, or when it is disconnected.
        if (mFirmwareVersionInfo != null
                || mYcFirmwareUpgradeManager == null
                || !BandTypeUtils.isYcBand()
                || !BleServiceUtils.isConnected()) {
            return;
        }

        YcCommandManager instance = YcCommandManager.getInstance();
        instance.insertCmdQueue(new CommandPacket(YcCommandManager.CMD_QUERY_FEATURE));
        String version = BandPreferences.getInstance().getLocalVersion();
        LogUtils.logDebug("localVersion: " + version);
        mYcFirmwareUpgradeManager.clearUpgradeSetting();
        // A local version of "0" means no version has been read yet, so the server is not queried;
        // the feature query and the setting reset above still run.
        if (!TextUtils.equals(version, "0")) {
            mYcFirmwareUpgradeManager.accessServerersionStatus(version);
        }
    }

    private void setYcFirmwareVersionListener() {
        // The listener lives on the manager; when the manager is null, nothing is attached and
        // server callbacks never reach this fragment.
        if (mYcFirmwareUpgradeManager != null)
            mYcFirmwareUpgradeManager.setFirmwareCheckListener(new OnServerCallbackListener() {
                @Override
                public void OnServerCallback(int status) {
                    // Observable.just evaluates hasNewFirmwareVersion on the callback's thread at
                    // once; only the subscriber body, which touches the views, is moved to the
                    // main thread.
                    Observable.just(mYcFirmwareUpgradeManager.hasNewFirmwareVersion())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean hasNewVersion) {
                                    if (hasNewVersion) {
                                        mFirmwareVersionInfo = new FirmwareVersionInfo();
                                        mFirmwareVersionInfo.setVersion(mYcFirmwareUpgradeManager.getNewFirmwareVersion());
                                        setDeviceOptionList();
                                    }
                                }
                            });
                }
            });

    }

    private AdapterView.OnItemClickListener mDeviceOptionListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position maps to the map's insertion order, the same order the adapter
                    // received, so the tapped cell resolves to its label key.
                    String key = new ArrayList<>(mDeviceOptionRes.entrySet()).get(position).getKey();
                    Intent intent = new Intent();
                    if (TextUtils.equals(key, deviceDialChooce)) {
                        intent.setClass(getContext(), DeviceScreenChooceAcivity.class);
                    } else if (TextUtils.equals(key, deviceNotification)) {
                        intent.setClass(getContext(), MessageManageActivity.class);
                    } else if (TextUtils.equals(key, deviceDailyAlarm)) {
                        intent.setClass(getContext(), SmartAlarmActivity.class);
                    } else if (TextUtils.equals(key, deviceShutter)) {
                        intent.setClass(getContext(), CameraActivity.class);
                    } else if (TextUtils.equals(key, deviceOtherSetting)) {
                        intent.setClass(getContext(), DeviceOtherSettingActivity.class);
                    } else if (TextUtils.equals(key, deviceFirmwareUpdate)) {
                        intent.setClass(getContext(), DeviceFirmwareUpgradeActivity.class);
                        // The cached firmware info rides along as an extra and is null when no
                        // update was found.
                        intent.putExtra("firmware_info", mFirmwareVersionInfo);
                    }
                    // Started from the fragment's context without a result, so returning from
                    // these screens does not trigger onActivityResult.
                    getContext().startActivity(intent);
                }
            };

}
