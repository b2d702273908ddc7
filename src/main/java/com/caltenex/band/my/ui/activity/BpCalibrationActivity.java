/*
 * Runs a blood pressure calibration screen that keeps the display on, plays an animation and waits
 * up to 60 s for a BloodCalibrationEvent from the EventBus. On success, the timer is cancelled,
 * the prompt is hidden, the animation is completed and a finish button appears that closes the
 * screen. On timeout, a failure toast is shown and the screen closes. Some connection-state events
 * also close it. The back key is swallowed. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.BloodCalibrationEvent;
import com.caltenex.band.my.ui.anim.CalibrationAnimation;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BpCalibrationActivity extends CrpBaseActivity {

    /**
     * 60000 ms, used as both the total time and the tick interval. onTick is empty, so only
     * onFinish matters.
     */
    private static final int CALIBRATION_PERIOD = 60 * 1000;

    @BindView(R.id.iv_blood_calibration)
    ImageView ivBloodCalibration;
    @BindView(R.id.btn_blood_calibration_finish)
    Button btnBloodCalibrationFinish;
    @BindView(R.id.tv_bp_calibration)
    TextView tvBpCalibration;

    private CalibrationAnimation mCalibrationAnimation;
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_blood_calibration);
        ButterKnife.bind(this);
        // Registration lets the two subscriber methods below receive events, and onDestroy must
        // undo it.
        EventBus.getDefault().register(this);

        mCalibrationAnimation = new CalibrationAnimation(ivBloodCalibration);
        mCalibrationAnimation.play();
        mTimer = new CountDownTimer(CALIBRATION_PERIOD, CALIBRATION_PERIOD) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                ToastUtils.showShort(BpCalibrationActivity.this, getString(R.string.calibration_fail));
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Cancelling stops a pending timeout from showing the failure toast after the screen is
        // gone.
        mTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps a calibration in progress from being abandoned with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_blood_calibration_finish)
    public void onClick() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        switch (event.state) {
            // connection states that end the calibration
            case 1001:
            case 1003:
            case 1008:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceBloodCalibrationEvent(BloodCalibrationEvent event) {
        // Cancelled first, so the timeout cannot fire after a successful calibration.
        mTimer.cancel();
        tvBpCalibration.setVisibility(View.GONE);

        mCalibrationAnimation.complete();
        btnBloodCalibrationFinish.setVisibility(View.VISIBLE);
    }
}
