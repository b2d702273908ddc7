/*
 * Collects systolic, diastolic and heart-rate numbers from three text fields. When all three are
 * positive integers, it posts them to the band as one BLE command event, moves on to
 * BpCalibrationActivity and closes. Any rejected input leaves the form open without a message. The
 * start button is wired through the generated view binding.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * @description: 设置血压校准数据
 */

public class SetBloodCalibrationDataActivity extends CrpBaseActivity {

    @BindView(R.id.tb_blood_calibration)
    TitleBar tbBloodCalibration;
    @BindView(R.id.et_sbp)
    EditText etSbp;
    @BindView(R.id.et_dbp)
    EditText etDbp;
    @BindView(R.id.et_hr)
    EditText etHr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_blood_calibration_data);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tbBloodCalibration.setTitleContent(getString(R.string.blood_calibration_title));
        tbBloodCalibration.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbBloodCalibration.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_start_calibration)
    public void startCalibration() {
        String sbp = etSbp.getText().toString().trim();
        String dbp = etDbp.getText().toString().trim();
        String hr = etHr.getText().toString().trim();
        // An empty field after trimming stops here, so whitespace-only input counts as empty.
        if (!TextUtils.isEmpty(sbp) && !TextUtils.isEmpty(dbp) && !TextUtils.isEmpty(hr)) {
            int sbpValue;
            int dbpValue;
            int hrValue;
            // Non-digit text or a number outside int range throws NumberFormatException, and the
            // click is then ignored.
            try {
                sbpValue = Integer.valueOf(sbp);
                dbpValue = Integer.valueOf(dbp);
                hrValue = Integer.valueOf(hr);
            } catch (NumberFormatException e) {
                return;
            }
            if (sbpValue > 0 && dbpValue > 0 && hrValue > 0) {
                // Each cast keeps only the low 8 bits: 120 stays 120, while 130 becomes the byte
                // -126.
                sendBloodCalibration((byte) sbpValue, (byte) dbpValue, (byte) hrValue);
                startActivity(new Intent(this, BpCalibrationActivity.class));
                // Finishing after starting the next screen keeps this form off the back stack.
                finish();
            }
        }
    }

    private void sendBloodCalibration(byte sbp, byte dbp, byte hr) {
        // The payload order is heart rate, systolic, diastolic, unlike the parameter order.
        byte[] data = new byte[]{hr, sbp, dbp};
        // The calibration goes out with the blood pressure command.
        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.BLOOD_MEASURE, data));
    }
}
