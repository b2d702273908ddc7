/*
 * Shows today's step count, distance, calories and active time for the band, with goal progress
 * drawn as a frame animation. It draws stored data first, then live data. onLazyInitView draws the
 * goal from preferences and today's stored record from the DAO. For bands where isYcBand() is
 * false, each TypedPayloadEvent carries raw bytes that are parsed into mSteps, mCalories and
 * mDistance. For isYcBand() bands those fields are filled by mOnStepChangeListener, and the event
 * only triggers a refresh. updateSportData then redraws the views, updates the service
 * notification, saves and uploads a SportRecord, and posts BleConnectStateEvent(1005).
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.SleepDataParser;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.StringEvent;
import com.caltenex.band.my.event.SwitchImperialUnitEvent;
import com.caltenex.band.my.event.TypedPayloadEvent;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.presenter.DeviceDataUploadPresenter;
import com.caltenex.band.my.presenter.impl.DeviceDataUploadPresenterImpl;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.anim.FrameSequenceAnimation;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.SportDistanceFormatter;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.b;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手环数据
 */
public class DeviceSportFragment extends CrpBaseFragment {

    /**
     * ButterKnife binds by id, and ids and field names do not match: the distance, calorie and
     * time views use tv_blood_assessment, tv_resting and tv_active.
     */
    @BindView(R.id.device_sport_progress)
    ImageView deviceSportProgress;
    @BindView(R.id.tv_blood_assessment)
    TextView tvDeviceSportDistance;
    @BindView(R.id.tv_resting)
    TextView tvDeviceSportCalorie;
    @BindView(R.id.tv_active)
    TextView tvDeviceSportTime;
    @BindView(R.id.tv_device_sport_distance_unit)
    TextView tvDeviceSportDistanceUnit;
    @BindView(R.id.tv_sport_actual)
    TextView tvSportActual;
    @BindView(R.id.tv_sport_goal)
    TextView tvSportGoal;

    /**
     * Frame animation over deviceSportProgress. setTargetCompletionDegree replays it from frame 0
     * up to the frame for the current step ratio.
     */
    private FrameSequenceAnimation dataPregressAnimation;
    private SportRecordDao sportRecordDao;
    private DeviceDataUploadPresenter dataUploadPresenter;

    /**
     * The Bundle is empty, so no arguments reach the fragment.
     */
    public static DeviceSportFragment newInstance() {
        Bundle args = new Bundle();
        DeviceSportFragment fragment = new DeviceSportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_sport, container, false);
        ButterKnife.bind(this, view);

        // Registration must pair with the unregister in onDestroyView, or the bus keeps delivering
        // events to a fragment whose views are gone.
        EventBus.getDefault().register(this);

        sportRecordDao = new SportRecordDaoImpl();
        // The cast throws ClassCastException unless the fragment is hosted by HomeActivity.
        dataUploadPresenter = new DeviceDataUploadPresenterImpl(((HomeActivity) getActivity()));

        // Created after ButterKnife.bind, because it needs the bound deviceSportProgress view.
        dataPregressAnimation = new FrameSequenceAnimation(deviceSportProgress, 1);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The goal is drawn first, so the goal text is set even when no record exists for today.
        setGoalStep(AppPreferences.getUserGoalSteps());
        setTodaySportData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchImperialUnitEvent(SwitchImperialUnitEvent event) {
        // Redraws from the stored record rather than from the cached fields, so the distance unit
        // is re-formatted from saved data.
        setTodaySportData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGoalStepEvent(StringEvent event) {
        // Every StringEvent is taken as a new goal. Text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        setGoalStep(Integer.valueOf(event.text));
        // Redraws from the last reading held in the fields, with no database read.
        setSportData(mSteps, mCalories, mDistance);
        setTargetCompletionDegree(mSteps);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSportDataSyncEvent(TypedPayloadEvent event) {
        // For isYcBand() bands the payload is ignored, and the fields already set by
        // mOnStepChangeListener are used.
        if (!BandTypeUtils.isYcBand()) {
            byte[] sportData = event.data;
            if (sportData == null) {
                LogUtils.logError("运动数据为空");
                return;
            } else {
                LogUtils.logInfo("运动数据: " + ByteUtils.byte2hex(sportData));
            }

            // Only the two known event types produce a result. Any other type, or a parser result
            // of null, returns without touching the fields or the views.
            float[] fl = null;
            switch (event.type) {
                case TypedPayloadEvent.TYPE_COMMAND_PACKET:
                    fl = SleepDataParser.parseSportData(sportData, true);
                    break;
                case TypedPayloadEvent.TYPE_CHARACTERISTIC_READ:
                    fl = SleepDataParser.parseSportData(sportData, false);
                    break;
            }

            if (fl == null) {
                return;
            }

            // fl[0] is steps, fl[1] is calories, and fl[2] is distance. Steps and calories are
            // truncated by the int cast, so 12.9 calories becomes 12.
            mSteps = (int) fl[0];
            mCalories = (int) (fl[1]);
            mDistance = fl[2];
        }

        updateSportData();
    }

    private void updateSportData() {
        // A step count of 100000 or more skips display, save and upload. The 1005 event below is
        // still posted.
        if (mSteps < 100000) {
            setSportData(mSteps, mCalories, mDistance);
            setTargetCompletionDegree(mSteps);
            BluetoothConnectService service = BluetoothConnectService.getInstance();
            if (service != null) {
                // getInstance() can return null when the service is not running, so the
                // notification update is then skipped.
                service.updataNotifyStep(mSteps);
            }
            //保存运动数据
            SportRecord sportRecord = BandDataSaver.saveSportData(new Date(), mSteps, mCalories, mDistance);
            //上传运动数据
            dataUploadPresenter.uploadSportData(sportRecord);
        }
        // Posted after every sync, whether or not the reading was accepted.
        EventBus.getDefault().post(new BleConnectStateEvent(1005));
    }

    private void setTodaySportData() {
        // Looks up the record for today's date, then also requires isTodayOfLastRecord on its
        // date. Otherwise the four value views show "-.-", while the unit and goal views keep
        // their old text.
        SportRecord todaySportRecord = sportRecordDao.getSportRecordOfDate(new Date());
        if (todaySportRecord != null && DateUtils2.isTodayOfLastRecord(todaySportRecord.getDate())) {
            int steps = todaySportRecord.getSteps();
            setSportData(steps, todaySportRecord.getCalory(), todaySportRecord.getDistance());
            setTargetCompletionDegree(steps);
        } else {
            tvSportActual.setText("-.-");
            tvDeviceSportTime.setText("-.-");
            tvDeviceSportCalorie.setText("-.-");
            tvDeviceSportDistance.setText("-.-");
        }
    }

    private void setSportData(int stepCount, float calorie, float distance) {
        // All calorie and time values use one decimal place, so 12.34 shows as "12.3".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Active time is derived only from the step count, not from the distance or calorie
        // values.
        float stepTime = HealthCalculator.getTimeOfStep(stepCount);

        // The unit text and the number both come from SportDistanceFormatter, so they are chosen
        // from the same raw distance.
        tvDeviceSportDistanceUnit.setText(SportDistanceFormatter.getSportDistanceUnit(distance));
        tvSportActual.setText(String.valueOf(stepCount));
        tvDeviceSportDistance.setText(SportDistanceFormatter.formatSportDistance(distance));
        tvDeviceSportCalorie.setText(decimalFormat.format(calorie));
        tvDeviceSportTime.setText(decimalFormat.format(stepTime));

        if (BandTypeUtils.isYcBand()) {
            // Only isYcBand() bands refresh the ongoing notification here. Other bands update it
            // through the service in updateSportData.
            NotificationHelper.getInstance().setContentIntent(new Intent(getContext(), HomeActivity.class)).setContentText(stepCount, true).show();
        }

    }

    private void setTargetCompletionDegree(int steps) {
        if (steps >= 0) {
            // maps the goal completion percentage to a frame of the progress animation
            int degree = (int) (((float) steps / AppPreferences.getUserGoalSteps()) * 100 / 1.64f);
            dataPregressAnimation.replay(0, degree);
        }
    }

    private void setGoalStep(int goalStep) {
        // The goal_step string must hold one integer format specifier, such as %d, for
        // String.format.
        String goalFormat = getString(R.string.goal_step);
        tvSportGoal.setText(String.format(goalFormat, goalStep));
    }

    /**
     * The latest reading is shared by mOnStepChangeListener, onDeviceSportDataSyncEvent and
     * onUserGoalStepEvent.
     */
    private int mSteps = 0;
    private float mDistance = 0;
    private int mCalories = 0;

    /**
     * The listener only stores the values and does not redraw. The screen changes when the next
     * TypedPayloadEvent calls updateSportData.
     */
    public StepChangeListener mOnStepChangeListener = new StepChangeListener() {
        @Override
        public void onStepChange(int stepCount, float distance, int calories) {
            LogUtils.logDebug(stepCount + "--" + distance + "--" + calories);
            mSteps = stepCount;
            // Distance is scaled by 1000 before it is stored, so an SDK value of 1.5 is kept as
            // 1500.
            mDistance = distance * 1000;
            mCalories = calories;
        }
    };

    /**
     * Must be called for live steps to reach the fields. For bands where isYcBand() is false it
     * does nothing.
     */
    public void setYcStepChangeListener() {
        if (BandTypeUtils.isYcBand()) {
            b.getInstance(CrpApplication.getContext()).setOnStepChangeListener(mOnStepChangeListener);
        }
    }

}
