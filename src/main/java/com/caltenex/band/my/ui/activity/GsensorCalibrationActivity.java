/*
 * Runs a G-sensor calibration on the band. The calibrate button posts a G_SENSOR_CALIBRATION
 * command through EventPoster, and a CodeEvent received on the main thread closes the screen with
 * a completion toast. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so it receives events only between those two calls.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.CodeEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GsensorCalibrationActivity extends CrpBaseActivity {

    @BindView(R.id.gsensor_calibration_title)
    TitleBar title;

    /**
     * True while a command may be sent; the button handler sets it to false when sending.
     */
    private boolean isGsensorCalibration = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsensor_calibration);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        title.setTitleContent(getString(R.string.quick_view_calibration));
        title.setLeftAreaContext(R.drawable.btn_back_selector, "");
        title.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int leftSize) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a finished activity from receiving further events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_calibration)
    public void onClick() {
        if (isGsensorCalibration) {
            isGsensorCalibration = false;
            // The G_SENSOR_CALIBRATION command is posted once, until a CodeEvent clears the flag.
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.G_SENSOR_CALIBRATION, null));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceTestCompleteEvent(CodeEvent codeEvent) {
        isGsensorCalibration = true;
        ToastUtils.showShort(this, getString(R.string.calibration_complete));
        finish();
    }
}
