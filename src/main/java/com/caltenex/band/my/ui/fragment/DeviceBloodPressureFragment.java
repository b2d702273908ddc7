/*
 * Shows, measures and stores blood-pressure readings from a connected band, with heart rate shown
 * only for bands that are not BP-HR bands. The measure button sends start or stop commands as
 * events, and the band's replies arrive as EventBus events on the main thread. These replies are
 * parsed into mHr, mSbp and mDbp, shown through setBloodData, and written to the record DAO by
 * saveBloodInfo. The static isMeasureBlood flag and the animation's running state decide whether a
 * tap starts or stops a measurement. BandTypeUtils.isBpHrBand selects both the parser and which
 * layout areas are visible.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.db.dao.BloodRecordDao;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.BytesPayloadEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.RawDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.activity.SetBloodCalibrationDataActivity;
import com.caltenex.band.my.ui.anim.BloodMeasureAnimation;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.BloodPressureAssessor;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.utils.LogUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血压测量
 */

public class DeviceBloodPressureFragment extends CrpBaseFragment {

    /**
     * Static, so the start/stop state is shared by every instance of this fragment. Only
     * startBloodMeasureAnimation sets it, and only stopBloodMeasureAnimation clears it.
     */
    public static boolean isMeasureBlood = false;

    @BindView(R.id.iv_blood_measuring)
    ImageView ivBloodMeasuring;
    @BindView(R.id.tv_measure_hr)
    TextView tvMeasureHr;
    @BindView(R.id.tv_systolic_blood)
    TextView tvSystolicBlood;
    @BindView(R.id.tv_diastolic_blood)
    TextView tvDiastolicBlood;
    @BindView(R.id.tv_resting)
    TextView tvResting;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.tv_blood_assessment)
    TextView tvBloodAssessment;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;
    @BindView(R.id.blood_calibration)
    LinearLayout bloodCalibration;
    @BindView(R.id.rl_hr_area)
    RelativeLayout rlHrArea;
    @BindView(R.id.blood_pressure_evaluation_area)
    LinearLayout bloodPressureEvaluationArea;
    @BindView(R.id.blood_pressure_description_area)
    RelativeLayout bloodPressureDescriptionArea;

    /**
     * Its isRun state gates both start and stop, so repeated start or stop events change the UI
     * once.
     */
    private BloodMeasureAnimation mBloodMeasureAnimation;
    /**
     * The reading waiting to be saved. A systolic or diastolic value of 0 means nothing is
     * pending, and saveBloodInfo resets all three to 0 after inserting.
     */
    private int mHr;
    private int mSbp;
    private int mDbp;
    private BloodRecordDao mBloodRecordDao;

    public static DeviceBloodPressureFragment newInstance() {
        Bundle args = new Bundle();
        DeviceBloodPressureFragment fragment = new DeviceBloodPressureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before the animation and the visibility helpers run below, since
        // they touch the bound fields.
        View rootView = inflater.inflate(R.layout.fragment_device_blood, container, false);
        ButterKnife.bind(this, rootView);

        // Registration is paired with the unregister in onDestroyView, so band events reach this
        // fragment while its view exists.
        EventBus.getDefault().register(this);

        mBloodMeasureAnimation = new BloodMeasureAnimation(ivBloodMeasuring);
        mBloodRecordDao = new BloodRecordDaoImpl();

        // VISIBLE is the idle state here; for BP-HR bands setCalibrationVisibility still forces
        // the entry to GONE.
        setCalibrationVisibility(View.VISIBLE);
        setHrAreaVisibility();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Loads the newest stored reading, or placeholders if none exists, when the base class
        // fires its lazy-init hook.
        super.onLazyInitView(savedInstanceState);
        setLastBloodInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        switch (event.state) {
            // Any of these three connection states ends a running measurement and keeps whatever
            // reading is pending.
            case 1001:
            case 1003:
            case 1008:
                stopBloodMeasureAnimation();
                saveBloodInfo();
                break;
        }
    }

    /**
     * 血压测量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceBloodMeasureEvent(RawDataEvent rawDataEvent) {
        // On BP-HR bands a raw event carries the final result. On other bands it only marks the
        // start of a measurement, and a repeat while the animation runs is ignored.
        if (BandTypeUtils.isBpHrBand()) {
            praseBpData(rawDataEvent.getData());
        } else {
            startBloodMeasureAnimation();
        }
    }

    /**
     * 同步血压数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceBloodSyncEvent(BytesPayloadEvent bytesPayloadEvent) {
        byte[] data = bytesPayloadEvent.data;

        // Other bands stream interim triples through praseBpAndHrData, while BP-HR bands send one
        // final triple.
        if (BandTypeUtils.isBpHrBand()) {
            praseBpData(data);
        } else {
            praseBpAndHrData(data);
        }
    }

    /**
     * Needs at least three bytes in the order heart rate, systolic, diastolic; shorter or null
     * data is ignored. For example, {72,120,80} shows 72, 120 and 80 and keeps them pending, and a
     * later {255,255,255} stops and saves that 72/120/80 reading.
     */
    private void praseBpAndHrData(byte[] data) {
        if (data != null && data.length >= 3) {
            int hr = ByteUtils.byte2int(data[0]);
            int sbp = ByteUtils.byte2int(data[1]);
            int dbp = ByteUtils.byte2int(data[2]);
            LogUtils.d(hr + ":" + sbp + ":" + dbp);

            // A zero in any position discards the whole triple and leaves the previously pending
            // reading untouched.
            if (hr <= 0 || sbp <= 0 || dbp <= 0) {
                return;
            }

            // (255,255,255) 表示测量结束
            if (hr == 255 && sbp == 255 && dbp == 255) {
                stopBloodMeasureAnimation();
                saveBloodInfo();
            } else {
                setBloodData(hr, sbp, dbp);
                mHr = hr;
                mDbp = dbp;
                mSbp = sbp;
            }
        }
    }

    /**
     * Stops the animation first, so even a short or invalid payload ends the measuring state.
     */
    private void praseBpData(byte[] data) {
        stopBloodMeasureAnimation();

        if (data != null && data.length >= 3) {
            mHr = ByteUtils.byte2int(data[0]);
            mSbp = ByteUtils.byte2int(data[1]);
            mDbp = ByteUtils.byte2int(data[2]);

            // A triple such as {70,255,80} is rejected and clears all three values, so nothing is
            // shown or saved. Heart rate is not checked, because BP-HR bands store 0 for it in
            // saveBloodInfo.
            if (mSbp <= 0 || mDbp <= 0 || mSbp == 255 || mDbp == 255) {
                mHr = 0;
                mSbp = 0;
                mDbp = 0;
                return;
            }

            // A valid BP-HR result is final, so it is shown and saved at once.
            setBloodData(mHr, mSbp, mDbp);
            saveBloodInfo();
        }
    }

    @OnClick(R.id.ll_blood_measure)
    public void startMeasureBlood() {
        // With no connection the tap is ignored silently.
        if (!BleServiceUtils.isConnected()) {
            return;
        }

        // A three-zero command starts a measurement, and a three-0xff command stops it; the same
        // 0xff triple ends a stream in praseBpAndHrData.
        if (!isMeasureBlood) {
            // start
            sendMeasureBloodCmd(new byte[]{0, 0, 0});
            startBloodMeasureAnimation();
        } else {
            // stop
            sendMeasureBloodCmd(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff});
            // A manual stop keeps the last interim reading rather than discarding it.
            stopBloodMeasureAnimation();
            saveBloodInfo();
        }
    }

    @OnClick(R.id.blood_calibration)
    public void startCalibration() {
        startActivity(new Intent(getContext(), SetBloodCalibrationDataActivity.class));
    }

    /**
     * The command is posted as an event on the BLOOD_MEASURE channel, not sent directly.
     */
    private void sendMeasureBloodCmd(byte[] cmd) {
        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.BLOOD_MEASURE, cmd));
    }

    /**
     * 开始血压测量动画
     */
    private void startBloodMeasureAnimation() {
        // Returning early keeps a repeated start from clearing the shown values again.
        if (mBloodMeasureAnimation.isRun()) {
            return;
        }

        isMeasureBlood = true;
        tvMeasure.setVisibility(View.GONE);
        setCalibrationVisibility(View.GONE);

        // Placeholders replace the previous reading while a new measurement is running.
        setDataFillers();
        mBloodMeasureAnimation.startBloodMeasuringAnimation();
    }

    /**
     * 停止血压测量动画
     */
    private void stopBloodMeasureAnimation() {
        // A stop with no running animation only clears isMeasureBlood.
        isMeasureBlood = false;
        if (!mBloodMeasureAnimation.isRun()) {
            return;
        }

        // Restores the controls hidden by startBloodMeasureAnimation.
        tvMeasure.setVisibility(View.VISIBLE);
        setCalibrationVisibility(View.VISIBLE);

        mBloodMeasureAnimation.bloodMeasureComplete();
    }

    /**
     * 显示最近一次血压数据
     */
    public void setLastBloodInfo() {
        // The stored reading is shown as is, heart rate included; BP-HR bands store 0 there and
        // hide the heart-rate area.
        Blood blood = mBloodRecordDao.getLastBloodRecord();
        if (blood == null) {
            setDataFillers();
        } else {
            int hr = blood.getHr();
            int dbp = blood.getDbp();
            int sbp = blood.getSbp();
            setBloodData(hr, sbp, dbp);
        }
    }

    /**
     * 保存血压数据
     */
    public void saveBloodInfo() {
        // Requiring both pressures keeps repeated calls from adding empty records. For example, a
        // stop tap followed by a disconnect event inserts one record, because the first save
        // resets the values to 0.
        if (mSbp != 0 && mDbp != 0) {
            Blood blood = new Blood();
            blood.setDate(new Date());
            if (BandTypeUtils.isBpHrBand()) {
                blood.setHr(0);
            } else {
                blood.setHr(mHr);
            }
            blood.setSbp(mSbp);
            blood.setDbp(mDbp);
            mBloodRecordDao.insertBloodRecord(blood);

            mHr = 0;
            mSbp = 0;
            mDbp = 0;
        }
    }

    private void setBloodData(int hr, int sbp, int dbp) {
        tvMeasureHr.setText(String.valueOf(hr));
        tvSystolicBlood.setText(String.valueOf(sbp));
        tvDiastolicBlood.setText(String.valueOf(dbp));

        // The assessor takes diastolic before systolic, the reverse of this method's parameters.
        tvBloodAssessment.setText(BloodPressureAssessor.bloodAssessment(dbp, sbp));

        // Both heart-rate texts come from the same hr value, including 0 for BP-HR results.
        tvResting.setText(HeartRateUtils.restingAssessment(hr));
        tvActive.setText(HeartRateUtils.activeAssessment(hr));
    }

    private void setDataFillers() {
        // One placeholder string fills every value and assessment field alike.
        String fillers = getString(R.string.data_fillers);
        tvMeasureHr.setText(fillers);
        tvSystolicBlood.setText(fillers);
        tvDiastolicBlood.setText(fillers);
        tvBloodAssessment.setText(fillers);
        tvResting.setText(fillers);
        tvActive.setText(fillers);
    }

    /**
     * 血压心率手环始终隐藏校准入口
     */
    private void setCalibrationVisibility(int niceDeviceVisibility) {
        if (BandTypeUtils.isBpHrBand()) {
            bloodCalibration.setVisibility(View.GONE);
        } else {
            bloodCalibration.setVisibility(niceDeviceVisibility);
        }
    }

    /**
     * BP-HR bands swap the heart-rate and evaluation areas for the description area; other bands
     * show the reverse.
     */
    private void setHrAreaVisibility() {
        if (BandTypeUtils.isBpHrBand()) {
            rlHrArea.setVisibility(View.GONE);
            bloodPressureEvaluationArea.setVisibility(View.GONE);
            bloodPressureDescriptionArea.setVisibility(View.VISIBLE);
        } else {
            rlHrArea.setVisibility(View.VISIBLE);
            bloodPressureEvaluationArea.setVisibility(View.VISIBLE);
            bloodPressureDescriptionArea.setVisibility(View.GONE);
        }
    }

}
