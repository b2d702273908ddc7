/*
 * Hosts the firmware update screen. It picks a fragment based on whether the Intent carried a
 * FirmwareVersionInfo, and it sets up a title bar with a back action. When the device is not
 * connected, the title bar also gets a repair action that opens DeviceFirmwareRepairActivity.
 * BleConnectStateEvent events from EventBus update the BLE state bar and the cover overlay; the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.DeviceLatestFirmwareFragment;
import com.caltenex.band.my.ui.fragment.DeviceNewFirmwareFragment;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFirmwareUpgradeActivity extends CrpBaseActivity {

    /**
     * Intent extra key whose value is read as a Serializable FirmwareVersionInfo.
     */
    public static final String FIRMWARE_INFO = "firmware_info";

    /**
     * Null when the extra is absent, which selects the latest-firmware fragment.
     */
    public FirmwareVersionInfo firmwareVersionInfo;

    @BindView(R.id.tb_device_firmware)
    TitleBar tbDeviceFirmware;
    @BindView(R.id.device_firmware_ble_state_bar)
    BleStateBar bleStateBar;
    @BindView(R.id.device_firmware_cover)
    View cover;

    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_firmware_upgrade);
        ButterKnife.bind(this);
        // Views are bound before registering, so the event handler always finds bleStateBar and
        // cover set.
        EventBus.getDefault().register(this);

        context = this;

        chooceFrigment(savedInstanceState);

        initTitle();

        // The bar starts from the current connection status instead of waiting for the first
        // event.
        setBleStateBarState(BleServiceUtils.getBleConnectionStatus());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void chooceFrigment(@Nullable Bundle savedInstanceState) {
        firmwareVersionInfo = (FirmwareVersionInfo) getIntent().getSerializableExtra(
                FIRMWARE_INFO);
        // The root fragment is loaded only on a fresh create, so a recreated activity does not add
        // a second one.
        if (savedInstanceState == null) {
            // No version info opens DeviceLatestFirmwareFragment, and any version info opens
            // DeviceNewFirmwareFragment.
            loadRootFragment(R.id.fl_device_firmware_container,
                    firmwareVersionInfo == null ?
                    DeviceLatestFirmwareFragment.newInstance() :
                    DeviceNewFirmwareFragment.newInstance());
        }
    }

    private void initTitle() {
        tbDeviceFirmware.setTitleContent(getString(R.string.device_firmware_update));
        tbDeviceFirmware.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbDeviceFirmware.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                back();
            }
        });
        // Uses the repair string as the right-hand title action; setTitleRightContent decides
        // whether it is shown.
        setTitleRightContent(getString(R.string.repair));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        // Maps event states for the bar: 1001 becomes STATUS_CONNECTING, 1003 STATUS_DISCONNECTED,
        // and 1008 STATUS_BT_DISABLED. Every other state becomes STATUS_LEISURE, which hides the
        // cover.
        int bleState = BleServiceUtils.STATUS_LEISURE;
        switch (event.state) {
            case 1001:
                bleState = BleServiceUtils.STATUS_CONNECTING;
                break;

            case 1003:
                bleState = BleServiceUtils.STATUS_DISCONNECTED;
                break;

            case 1008:
                bleState = BleServiceUtils.STATUS_BT_DISABLED;
                break;

            default:
                break;
        }
        setBleStateBarState(bleState);
    }

    private void setBleStateBarState(int state) {
        // The state bar always receives the screen title along with the state.
        bleStateBar.setStateBarState(state, getString(R.string.device_firmware_update));

        // 状态为 STATUS_LEISURE 时隐藏蒙层，否则显示
        if (state == BleServiceUtils.STATUS_LEISURE) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
        }
    }

    private void setTitleRightContent(String msg) {
        // The repair action is added only if the device is disconnected when the title is set up,
        // and later events do not add or remove it.
        if (!BleServiceUtils.isConnected()) {
            tbDeviceFirmware.setRightAreaContext(-1, msg);
            tbDeviceFirmware.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(int position) {
                    startActivity(new Intent(context, DeviceFirmwareRepairActivity.class));
                    // Finishing here makes the repair screen replace this one rather than stack on
                    // top of it.
                    finish();
                }
            });
        }
    }

    private void back() {
        // The back arrow uses the same back handling as the system back key.
        onBackPressedSupport();
    }

}
