/*
 * Shows today's deep and light sleep from the band as hours and minutes, a progress animation
 * against an age-based goal, and, on tap, a chart of sleep stages read from the stored record.
 * Readings arrive two ways. For non-YC bands, a TypedDataEvent carries raw bytes that are parsed
 * into the shared fields. For YC bands, the same event handler skips parsing and uses whatever
 * querySleepData last put there from the SDK. updateSleepTime then saves, shows and uploads the
 * record and posts a state event. Event bus registration spans onCreateView to onDestroyView, and
 * onLazyInitView first fills the screen from the database.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.SleepDataParser;
import com.caltenex.band.my.ble.yc.manager.HealthDataSyncManager;
import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.TypedDataEvent;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.presenter.DeviceDataUploadPresenter;
import com.caltenex.band.my.presenter.impl.DeviceDataUploadPresenterImpl;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.anim.FrameSequenceAnimation;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.sleepview.SleepTimeDistributionView;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.SleepTimeUtils;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.yc.pedometer.model.SleepTimeInfo;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.SleepSdkManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备睡眠
 *
 */

public class DeviceSleepFragment extends CrpBaseFragment {

    /**
     * Created in onCreateView and used to read the saved record for a date, both for today's
     * totals and for the stage chart.
     */
    private SleepRecordDao sleepRecordDao;

    /**
     * Animated frame by frame by dataPregressAnimation to show how much of the sleep goal is
     * reached.
     */
    @BindView(R.id.device_sleep_progress)
    ImageView deviceSleepProgress;

    @BindView(R.id.tv_device_sleep_deep_hour)
    TextView tvDeviceSleepDeepHour;
    @BindView(R.id.tv_device_sleep_deep_minte)
    TextView tvDeviceSleepDeepMinte;
    @BindView(R.id.tv_device_sleep_light_hour)
    TextView tvDeviceSleepLightHour;
    @BindView(R.id.tv_device_sleep_light_minte)
    TextView tvDeviceSleepLightMinte;

    /**
     * Only one of this area and the detail area is visible at a time; tapping either one swaps
     * them.
     */
    @BindView(R.id.device_sleep_progress_area)
    RelativeLayout deviceSleepProgressArea;
    @BindView(R.id.sleep_time_distribution)
    SleepTimeDistributionView sleepTimeDistribution;
    @BindView(R.id.tv_sleep_start_time)
    TextView tvSleepStartTime;
    @BindView(R.id.tv_sleep_end_timme)
    TextView tvSleepEndTimme;
    @BindView(R.id.device_sleeep_detail_area)
    LinearLayout deviceSleeepDetailArea;
    @BindView(R.id.tv_sleep_daily_time_hour)
    TextView tvSleepDailyTimeHour;
    @BindView(R.id.tv_sleep_daily_time_minute)
    TextView tvSleepDailyTimeMinute;
    @BindView(R.id.tv_goal_sleep)
    TextView tvGoalSleep;

    private DeviceDataUploadPresenter dataUploadPresenter;
    /**
     * Sleep minutes shared between the data sources (querySleepData or the event handler) and
     * updateSleepTime, which saves and shows them.
     */
    private int mDeepSleepTime = 0;
    private int mLightSleepTime = 0;
    private FrameSequenceAnimation dataPregressAnimation;
    /**
     * Stage distribution string passed to BandDataSaver.saveSleepData together with the two minute
     * counts.
     */
    private String mSleepDistribution;

    public static DeviceSleepFragment newInstance() {
        Bundle args = new Bundle();
        DeviceSleepFragment fragment = new DeviceSleepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_sleep, container, false);
        ButterKnife.bind(this, view);

        // Registered only while the view exists, because the handlers write to bound views;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);

        sleepRecordDao = new SleepRecordDaoImpl();
        // The cast requires the host activity to be a HomeActivity, otherwise ClassCastException.
        dataUploadPresenter = new DeviceDataUploadPresenterImpl((HomeActivity) getActivity());
        dataPregressAnimation = new FrameSequenceAnimation(deviceSleepProgress, 2);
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
        // Sets the goal label first; setTodaySleepData may then replay the progress animation,
        // which sets the label again.
        setGoalSleep(getGoalSleepTime());
        setTodaySleepData();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.device_sleep_progress_area, R.id.device_sleeep_detail_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_sleep_progress_area:
                setSleepTimeDistribution();
                break;
            case R.id.device_sleeep_detail_area:
                deviceSleepProgressArea.setVisibility(View.VISIBLE);
                deviceSleeepDetailArea.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only for YC bands: asks the sync manager to refresh, then registers the SDK callback. The
     * callback just refills the fields; screen and record change on the next TypedDataEvent.
     */
    public void setYcSleepChangeListener() {
        if (BandTypeUtils.isYcBand()) {
            HealthDataSyncManager.getInstance()
                    .updateSleepData();
            SleepSdkManager.getInstance(CrpApplication.getContext())
                    .setOnSleepChangeListener(mOnSleepChangeListener);
        }
    }

    /*
    睡眠数据更新后，会回掉此方法
     */
    public SleepChangeListener mOnSleepChangeListener = new SleepChangeListener() {
        @Override
        public void onSleepChange() {
            querySleepData();
        }
    };

    private void querySleepData() {
        SleepTimeInfo todaySleepTimeInfo = HealthDataSyncManager.getInstance()
                .getTodaySleepTimeInfo();
        // A null result means no data for today, so all three fields are reset and stale values
        // are never saved.
        if (todaySleepTimeInfo != null) {
            mDeepSleepTime = todaySleepTimeInfo.getDeepTime();
            mLightSleepTime = todaySleepTimeInfo.getLightTime();

            LogUtils.logDebug("total sleep time: " + todaySleepTimeInfo.getSleepTotalTime());
            // Builds the distribution string from the three parallel arrays of stage, duration and
            // time point.
            mSleepDistribution = SleepDataParser.parseTtSleepDistributionInfo(todaySleepTimeInfo.getSleepStatueArray(),
                    todaySleepTimeInfo.getDurationTimeArray(),
                    todaySleepTimeInfo.getTimePointArray());
            LogUtils.logDebug(mSleepDistribution);
        } else {
            mDeepSleepTime = 0;
            mLightSleepTime = 0;
            mSleepDistribution = "";
        }
    }


    /**
     * 设备睡眠数据同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSleepDataSyncEvent(TypedDataEvent event) {
        // YC bands skip straight to updateSleepTime with the fields as querySleepData left them.
        if (!BandTypeUtils.isYcBand()) {
            byte[] sleepRawData = event.data;
            if (sleepRawData == null) {
                LogUtils.logError("no sleep data");
                return;
            }

            LogUtils.logDebug("sleep data: " + ByteUtils.byte2hex(sleepRawData));
            String[] sleepDataArray = null;
            // The event type selects the parser flag (true for the first protocol, false for the
            // second); any other type leaves the array null and returns without updating.
            switch (event.type) {
                case TypedDataEvent.TYPE_FIRST_PROTOCOL:
                    sleepDataArray = SleepDataParser.parseSleepData(sleepRawData, true, false);
                    break;
                case TypedDataEvent.TYPE_SECOND_PROTOCOL:
                    sleepDataArray = SleepDataParser.parseSleepData(sleepRawData, false, false);
                    break;
            }
            if (sleepDataArray == null) {
                return;
            }
            // Index 0 holds deep minutes, 1 light minutes and 2 the distribution; Integer.parseInt
            // throws NumberFormatException on non-numeric text.
            mDeepSleepTime = Integer.parseInt(sleepDataArray[0]);
            mLightSleepTime = Integer.parseInt(sleepDataArray[1]);
            mSleepDistribution = sleepDataArray[2];
        }

        updateSleepTime();
    }

    private void updateSleepTime() {
        // A total of a full day or more is neither saved, shown nor uploaded: deep 900 plus light
        // 600 is 1500, which is not below 1440, so it is skipped. The state event below is still
        // posted.
        if (mDeepSleepTime + mLightSleepTime < 24 * 60) {
            SleepRecord sleepRecord = BandDataSaver.saveSleepData(DateUtils2.getSleepDate(),
                    mDeepSleepTime, mLightSleepTime, mSleepDistribution);
            setSleepData(mDeepSleepTime, mLightSleepTime);
            setTargetCompletionDegree(mDeepSleepTime + mLightSleepTime);
            dataUploadPresenter.uploadSleepData(sleepRecord);
        }
        EventBus.getDefault().post(new BleConnectStateEvent(1006));
    }

    /**
     * 设置设备睡眠数据
     */
    private void setTodaySleepData() {
        // Shows the record only if it exists and is judged to belong to today. Otherwise all six
        // labels become placeholders and the progress image is left as it was.
        SleepRecord sleepRecord = sleepRecordDao.getSleepRecordOfDate(DateUtils2.getCurrentSleepDate());
        if (sleepRecord != null && DateUtils2.isTodayOfLastRecord(sleepRecord.getDate())) {
            int deep = sleepRecord.getDeep();
            int shallow = sleepRecord.getShallow();

            setSleepData(deep, shallow);
            setTargetCompletionDegree(deep + shallow);
        } else {
            tvDeviceSleepDeepHour.setText("-.-");
            tvDeviceSleepDeepMinte.setText("-.-");
            tvDeviceSleepLightHour.setText("-.-");
            tvDeviceSleepLightMinte.setText("-.-");
            tvSleepDailyTimeHour.setText("-.-");
            tvSleepDailyTimeMinute.setText("-.-");
        }
    }

    /**
     * 设置设备睡眠分布
     */
    private void setSleepTimeDistribution() {
        deviceSleepProgressArea.setVisibility(View.GONE);
        deviceSleeepDetailArea.setVisibility(View.VISIBLE);

        // Reads the record for tomorrow's date when the reset check is true, otherwise for today.
        Date sleepDataDate = DateUtils2.isSleepDataReset() ? DateUtils2.getTomorrowDate() : new Date();
        SleepRecord sleepRecord = sleepRecordDao.getSleepRecordOfDate(sleepDataDate);

        // Each failed step (no record, empty detail, JSON that does not parse, empty stage list)
        // falls back to the default labels and an empty chart.
        if (sleepRecord == null) {
            setNullSleepData();
            return;
        }

        String sleepTimeDistributionJson = sleepRecord.getDetail();
        if (TextUtils.isEmpty(sleepTimeDistributionJson)) {
            setNullSleepData();
            return;
        }

        SleepTimeDistributionInfo sleepTimeDistributionInfo = JsonUtils.json2Bean(sleepTimeDistributionJson, SleepTimeDistributionInfo.class);
        if (sleepTimeDistributionInfo == null) {
            setNullSleepData();
            return;
        }
        List<DeviceSleepDataInfo.DataBean.DetailBean> sleepStageDistributionList = sleepTimeDistributionInfo.getDetail();
        if (sleepStageDistributionList == null || sleepStageDistributionList.size() <= 0) {
            setNullSleepData();
            return;
        }

        sleepTimeDistribution.setSleepTimeDistribution(sleepTimeDistributionInfo);
        // Start time comes from the first stage; the end time is worked out by SleepTimeUtils from
        // the whole list.
        String sleepStartTime = sleepStageDistributionList.get(0).getStart();
        tvSleepStartTime.setText(sleepStartTime);

        String sleepEndTime = SleepTimeUtils.getSleepEndTime(sleepStageDistributionList);
        tvSleepEndTimme.setText(sleepEndTime);
    }

    /**
     * Shows the default start text, the end as "now", and clears the chart by passing null.
     */
    private void setNullSleepData() {
        tvSleepStartTime.setText(getString(R.string.default_sleep_start_time));
        tvSleepEndTimme.setText(getString(R.string.now));
        sleepTimeDistribution.setSleepTimeDistribution(null);
    }

    /**
     * Splits minutes into hours and remainders. For example, deep 95 and shallow 250 show 1 h 35,
     * 4 h 10 and a total of 345 = 5 h 45.
     */
    private void setSleepData(int deep, int shallow) {
        int deepHour = deep / 60;
        int deepMinute = deep % 60;

        int shallowHour = shallow / 60;
        int shallowMinute = shallow % 60;

        int totalMinute = deep + shallow;
        int totalHour = totalMinute / 60;
        int totalRemainMinute = totalMinute % 60;

        tvDeviceSleepDeepHour.setText(String.valueOf(deepHour));
        tvDeviceSleepDeepMinte.setText(String.valueOf(deepMinute));

        tvDeviceSleepLightHour.setText(String.valueOf(shallowHour));
        tvDeviceSleepLightMinte.setText(String.valueOf(shallowMinute));

        tvSleepDailyTimeHour.setText(String.valueOf(totalHour));
        tvSleepDailyTimeMinute.setText(String.valueOf(totalRemainMinute));

    }

    /**
     * 根据目标睡眠时间的完成度设置睡眠进度
     */
    private void setTargetCompletionDegree(int number) {
        // A negative total hides the image and skips the animation; zero still replays to frame 0.
        if (number < 0) {
            deviceSleepProgress.setVisibility(View.INVISIBLE);
            return;
        }

        int goalSleepTime = getGoalSleepTime();
        setGoalSleep(goalSleepTime);

        // Converts minutes to hours and divides by the goal. For example, 480 minutes against a
        // goal of 8 gives 8 / 8 × 100 / 1.64 ≈ 60.98, which the int cast truncates to 60. A zero
        // goal gives Infinity, which the cast turns into Integer.MAX_VALUE.
        float targetCompletionDegree = ((number / 60f) / goalSleepTime * 100f / 1.64f);
        dataPregressAnimation.replay(0, (int) targetCompletionDegree);
    }

    private void setGoalSleep(int goalSleepTime) {
        String goalSleepFormat = getString(R.string.goal_sleep);
        tvGoalSleep.setText(String.format(goalSleepFormat, goalSleepTime));
    }

    /**
     * Age is the plain year difference, ignoring the birthday: a birth year 40 years back gives
     * age 40 all year.
     */
    private int getGoalSleepTime() {
        int userBirthYear = AppPreferences.getUserBirthYear();
        int currentYear = Integer.valueOf(DateUtils2.getCurrentDate("yyyy"));
        int userAge = currentYear - userBirthYear;
        return HealthCalculator.getGoalSleepTimeOfAge(userAge);
    }

}
