/*
 * Hosts the device's other-settings screen. It loads DeviceOtherSettingFragment as the root, wires
 * the title bar's back action, and keeps the BLE state bar and cover in step with connection
 * events from EventBus. The title shows either the default text or a city name: StringFlagEvent
 * sets the city, and the back-stack listener restores the default when the stack shrinks to one
 * entry or none.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.StringFlagEvent;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.DeviceOtherSettingFragment;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceOtherSettingActivity extends CrpBaseActivity {

    @BindView(R.id.tb_device_setting_title)
    TitleBar tbDeviceSettingTitle;
    @BindView(R.id.device_setting_ble_state_bar)
    BleStateBar bleStateBar;
    @BindView(R.id.device_setting_cover)
    View cover;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_other_setting);
        ButterKnife.bind(this);
        // Views are bound first, so both event handlers can use the title bar and state bar as
        // soon as events arrive.
        EventBus.getDefault().register(this);

        // The fragment is added only on a fresh create, so recreation does not stack a second
        // copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_device_setting_container, DeviceOtherSettingFragment.newInstance());
        }

        initTitle();

        // The bar starts from the current connection status rather than from the first event.
        setBleStateBarState(BleServiceUtils.getBleConnectionStatus());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        // An empty string makes setTitle show the default settings title.
        setTitle("");
        tbDeviceSettingTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbDeviceSettingTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                back();
            }
        });

        // 监听栈变化, 若只有一个界面 title 则恢复默认
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // At one back-stack entry or none the title returns to its default, so a city
                // title set from a deeper fragment does not remain.
                if(getSupportFragmentManager().getBackStackEntryCount() <= 1){
                    setTitle("");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        // Same mapping as the upgrade screen: 1001 becomes STATUS_CONNECTING, 1003
        // STATUS_DISCONNECTED, 1008 STATUS_BT_DISABLED, and others STATUS_LEISURE.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooceCityEvent(StringFlagEvent event){
        // Only events whose flag is false change the title; the event text is shown as the city.
        if (!event.flag) {
            setTitle(event.text);
        }
    }

    private void setBleStateBarState(int state) {
        // The state bar always receives the settings title along with the state.
        bleStateBar.setStateBarState(state, getString(R.string.device_other_setting));

        // 状态为 STATUS_LEISURE 时隐藏蒙层，否则显示
        if (state == BleServiceUtils.STATUS_LEISURE) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This overloads Activity's setTitle with a String parameter, so every call here that passes a
     * String changes the title bar and not the window title. An empty or null city shows the
     * default text.
     */
    private void setTitle(String city) {
        if (TextUtils.isEmpty(city)){
            tbDeviceSettingTitle.setTitleContent(getString(R.string.device_other_setting));
        }else{
            // The city is placed into the current_city format string.
            String title = String.format(getString(R.string.current_city),city);
            tbDeviceSettingTitle.setTitleContent(title);
        }
    }


    private void back() {
        onBackPressedSupport();
    }

}
