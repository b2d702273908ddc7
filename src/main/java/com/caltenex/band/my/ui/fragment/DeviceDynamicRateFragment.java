/*
 * Shows a heart-rate bar chart that updates live during a measurement and otherwise shows the most
 * recent stored dynamic-rate record. EventBus delivers every input on the main thread.
 * SecureDataEvent samples are appended to mDynamicRateData and refresh the chart, the average and
 * the end time. DynamicRateSyncEvent records are saved through DynamicRateParser and replace the
 * list. Connect-state events end a running measurement. A tap toggles measuring and posts a
 * one-byte start or stop command on BleConstant.RATE_MEASURE. isMeasure gates startMeasure and
 * stopMeasure, so each runs once per transition.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.DynamicRateParser;
import com.caltenex.band.my.db.dao.DynamicRateRecordDao;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.DynamicRateSyncEvent;
import com.caltenex.band.my.event.SecureDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.anim.FrameAnimationController;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.DynamicRateChart;
import com.caltenex.band.my.ui.widgets.DynamicRateDistributionView;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时心率
 */
public class DeviceDynamicRateFragment extends CrpBaseFragment {
    /**
     * Grace window in milliseconds after a manual stop; live samples that arrive inside it are
     * dropped so they cannot restart a measurement.
     */
    private static final int STOP_MEASURE_PERIOD = 3 * 1000;

    @BindView(R.id.dynamic_rate_chart)
    DynamicRateChart dynamicRateChart;
    @BindView(R.id.tv_average_rate)
    TextView tvAverageRate;
    @BindView(R.id.tv_rate_measure)
    TextView tvRateMeasure;
    @BindView(R.id.iv_dynamic_rate_measure)
    ImageView ivDynamicRateMeasure;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.dynamic_rate_distribution)
    DynamicRateDistributionView dynamicRateDistribution;
    @BindView(R.id.rate_line)
    View rateLine;
    @BindView(R.id.scv_dynamic_rate)
    ScrollView scvDynamicRate;

    /**
     * Values plotted as bars. A single 0 entry is a placeholder first bar. The list is replaced
     * outright when a stored or synced record is loaded.
     */
    private ArrayList<Float> mDynamicRateData;
    private DynamicRateRecordDao mDynamicRateRecordDao;
    private DynamicRateParser mDynamicRateDataParser;
    /**
     * True from startMeasure until stopMeasure; both methods check it, so repeated calls do
     * nothing.
     */
    private boolean isMeasure = false;
    private Date mStartMeasureDate;
    /**
     * Wall-clock millis of the last tap-initiated stop. It starts at 0, so the grace-window check
     * passes until the first manual stop.
     */
    private long mStopMeasuureDate;

    private FrameAnimationController mRateMeasureAnimation;

    public static DeviceDynamicRateFragment newInstance() {
        Bundle args = new Bundle();

        DeviceDynamicRateFragment fragment = new DeviceDynamicRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_dynamic_rate, container, false);
        ButterKnife.bind(this, view);

        mRateMeasureAnimation = new FrameAnimationController(ivDynamicRateMeasure);

        mDynamicRateData = new ArrayList<>();

        mDynamicRateRecordDao = new DynamicRateRecordDaoImpl();
        // The parser shares this DAO, so records it saves on sync are the ones setLastDynamicRate
        // later reads back.
        mDynamicRateDataParser = new DynamicRateParser(mDynamicRateRecordDao);

        updateRateDetailsView();

        // A freshly created view starts idle, even if the fragment instance was measuring before.
        isMeasure = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the icon animation only while a measurement is still running; onStop halts it
        // unconditionally.
        if (isMeasure && mRateMeasureAnimation != null) {
            mRateMeasureAnimation.play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRateMeasureAnimation != null) {
            mRateMeasureAnimation.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Shows the placeholder average first; setLastDynamicRate overwrites it when a stored
        // record has data. The chart is set up last so it draws the loaded bars, or a single 0 bar
        // when nothing was loaded.
        setAverageRate(-1);
        setLastDynamicRate();
        initDynamicRateChart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent bleConnectStateEvent) {
        // These three state codes stop a running measurement locally only; no stop command is sent
        // to the band.
        switch (bleConnectStateEvent.state) {
            case 1001:
            case 1003:
            case 1008:
                if (isMeasure) {
                    stopMeasure();
                }
                break;
            default:
        }
    }

    /**
     * 实时心率数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceRateSyncEvent(SecureDataEvent secureDataEvent) {
        // Ignored for BP/HR bands. Otherwise a sample is accepted while measuring, or when idle
        // and at least 3000 ms have passed since the manual stop. Example: stop at t=10000, a
        // sample at t=11500 is dropped (1500 < 3000), and a sample at t=13000 is accepted and
        // starts a new measurement.
        if (!BandTypeUtils.isBpHrBand()
                && (isMeasure || System.currentTimeMillis() - mStopMeasuureDate >= STOP_MEASURE_PERIOD)) {
            byte[] data = secureDataEvent.getData();
            if (data != null && data.length > 0) {
                int rate = ByteUtils.byte2int(data[0]);

                //忽略值为255的心率数据
                if (rate == 255) {
                    return;
                }

                // A sample arriving while idle starts a measurement implicitly, which resets the
                // list to the single 0 placeholder.
                if (!isMeasure) {
                    startMeasure();
                }
                // Removes the placeholder before the first real sample, e.g. [0] plus 72 becomes
                // [72] rather than [0, 72].
                if (mDynamicRateData.size() == 1 && mDynamicRateData.get(0) == 0) {
                    mDynamicRateData.remove(0);
                }
                mDynamicRateData.add((float) rate);

                // While hidden, samples still accumulate; the next visible update redraws the
                // whole list.
                if (isVisible()) {
                    notifyChartChanged();
                }
            }
        }
    }

    /**
     * 同步动态心率结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceDynamicRateSyncEvent(DynamicRateSyncEvent bytesEvent) {
        // Returns the saved record, or null; on null the UI is left unchanged.
        DynamicRateRecord lastRateRecord = mDynamicRateDataParser.saveDynamicRateData(bytesEvent.data);
        if (lastRateRecord != null) {
            //设置数据
            String lastRateData = lastRateRecord.getData();
            mDynamicRateData = new ArrayList<>(JsonUtils.getListFromJSON(lastRateData, Float[].class));
            //更新动态心率图
            if (dynamicRateChart.getData() != null
                    && dynamicRateChart.getData().getDataSetCount() > 0) {
                // Reuses the chart when it already holds a dataset, otherwise runs the full
                // initialisation.
                dynamicRateChart.notifyChanged(mDynamicRateData);
            } else {
                initDynamicRateChart();
            }
            setAverageRate(lastRateRecord.getAverage());
            setStartMeasureTime(lastRateRecord.getStartDate());
            setStopMeasureTime(lastRateRecord.getEndDate());

            updateDynamicRateDistribution(lastRateRecord);
            //标记已经同步了动态心率数据。
            EventBus.getDefault().post(new BleConnectStateEvent(1007));
        }
    }

    @OnClick(R.id.ll_dynamic_rate_data)
    public void onClick() {
        // Taps do nothing when no band is connected or when the band is a BP/HR band.
        if (!BleServiceUtils.isConnected()) {
            return;
        }

        if (BandTypeUtils.isBpHrBand()) {
            return;
        }

        if (!isMeasure) {
            startMeasure();
            sendStarMeasureDynamicRateCmd();
        } else {
            // Recorded before stopping, so samples that arrive in the next 3000 ms fall inside the
            // grace window and are dropped.
            mStopMeasuureDate = System.currentTimeMillis();
            stopMeasure();
            sendStopMeasureDynamicRateCmd();
        }
    }

    private void setLastDynamicRate() {
        // Loads the newest stored record; a null record or an empty data string leaves the list
        // and the placeholders as they are.
        DynamicRateRecord lastRateRecord = mDynamicRateRecordDao.getLastDynamicRateRecord();
        if (lastRateRecord != null) {
            String lastRateData = lastRateRecord.getData();
            if (!TextUtils.isEmpty(lastRateData)) {
                //设置动态心率数据
                mDynamicRateData = new ArrayList<>(JsonUtils.getListFromJSON(lastRateData, Float[].class));
                //设置平均心率
                setAverageRate(lastRateRecord.getAverage());
                //设置开始时间和结束时间
                setStartMeasureTime(lastRateRecord.getStartDate());
                setStopMeasureTime(lastRateRecord.getEndDate());
                //动态心率分布
                updateDynamicRateDistribution(lastRateRecord);
            }
        }
    }

    /**
     * 更新界面
     */
    public void updateRateDetailsView() {
        // BP/HR bands show the zone distribution and hide the measure prompt; other bands do the
        // reverse and highlight the last bar.
        if (BandTypeUtils.isBpHrBand()) {
            //手环用自己的测量心率
            tvRateMeasure.setVisibility(View.GONE);
            rateLine.setVisibility(View.VISIBLE);
            dynamicRateDistribution.setVisibility(View.VISIBLE);
        } else {
            tvRateMeasure.setVisibility(View.VISIBLE);
            rateLine.setVisibility(View.GONE);
            dynamicRateDistribution.setVisibility(View.GONE);
            dynamicRateChart.setLastBarHighlight();
        }
    }

    /**
     * 初始化动态心率图
     */
    private void initDynamicRateChart() {
        //初始化默认数据源
        if (mDynamicRateData == null || mDynamicRateData.size() < 1) {
            // An empty list gets a single 0 so the chart always has a first bar to draw.
            getChartDataFillter();
        }

        // The same red is used for both the bars and the highlight.
        int rateBarColor = getResources().getColor(R.color.red);
        dynamicRateChart.initDynamicChart();
        dynamicRateChart.setBarColor(new int[]{rateBarColor});
        dynamicRateChart.setBarHighlightColor(rateBarColor);
        dynamicRateChart.setData(mDynamicRateData);
        dynamicRateChart.setVisibility(View.VISIBLE);
    }

    /**
     * 更新动态心率图
     */
    private void notifyChartChanged() {
        //更新动态心率图
        if (dynamicRateChart.getData() != null
                && dynamicRateChart.getData().getDataSetCount() > 0) {
            dynamicRateChart.notifyChanged(mDynamicRateData);
        } else {
            initDynamicRateChart();
        }
        // The average is recomputed over the whole list on every update.
        int averageRate = calculationAverageRate(mDynamicRateData);
        setAverageRate(averageRate);
        // The end time is set to "now" on each update, so it tracks the latest sample; when called
        // from startMeasure it equals the start time.
        setStopMeasureTime(new Date());
    }

    /**
     * 更新实时心率心率数据分布及比例
     */
    private void updateDynamicRateDistribution(DynamicRateRecord lastRateRecord) {
        // Passes the record's five zone counters to the view in this order: rest, fat burn,
        // aerobic, anaerobic, extreme.
        int rest = lastRateRecord.getLightCount();
        int fatBurn = lastRateRecord.getWightCount();
        int aerobic = lastRateRecord.getAerobicCount();
        int anaerobic = lastRateRecord.getAnaerobicCount();
        int extreme = lastRateRecord.getMaxCount();
        dynamicRateDistribution.setDynamicRateData(rest, fatBurn, aerobic, anaerobic, extreme);
    }

    /**
     * 开始测量
     * <li>设置测量动画
     * <li>置空上一次测量的数据，初始化了图标显示
     * <li>平均心率显示为占位符
     * <li>显示开始测量时间
     */
    private void startMeasure() {
        if (!isMeasure) {
            isMeasure = true;
            mRateMeasureAnimation.play();
            mStartMeasureDate = new Date();
            // A non-empty list is reset to [0]; an empty list is filled later by
            // initDynamicRateChart through notifyChartChanged.
            if (!mDynamicRateData.isEmpty()) {
                //清空了記錄。
                getChartDataFillter();
            }
            notifyChartChanged();

            // Shows the filler text until real samples produce a positive average.
            setAverageRate(-1);

            setStartMeasureTime(mStartMeasureDate);
        }
    }

    /**
     * 停止测量
     * <li>设置停止动画
     */
    private void stopMeasure() {
        if (isMeasure) {
            isMeasure = false;
            //停止心率动画
            mRateMeasureAnimation.stop();
            //设置停止图标
            ivDynamicRateMeasure.setBackgroundResource(R.drawable.graph_heart_61);
        }
    }

    /**
     * 计算平均心率
     */
    private int calculationAverageRate(List<Float> rateData) {
        // Sums every value truncated to int but counts only positive values, so zeros count in
        // neither. Example: [0, 70, 81] gives 151 / 2 = 75. A null, empty or all-zero list yields
        // 0, which setAverageRate shows as filler.
        int averageRate = 0;
        if (rateData != null) {
            int count = 0;
            int sumRate = 0;

            for (float rate : rateData) {
                sumRate += (int) rate;
                if (rate > 0) {
                    count++;
                }
            }

            if (count != 0) {
                averageRate = sumRate / count;
            }
        }

        return averageRate;
    }

    private void setAverageRate(int averageRate) {
        // Any non-positive value, both the -1 placeholder and a computed 0, shows the data_fillers
        // string.
        String averageRateText = averageRate <= 0
                ? getString(R.string.data_fillers)
                : String.valueOf(averageRate);
        tvAverageRate.setText(averageRateText);
    }

    /**
     * 设置开始测量时间
     *
     * @param date 开始时间
     */
    private void setStartMeasureTime(Date date) {
        // A null date leaves the current text unchanged; the same holds in setStopMeasureTime.
        if (date != null) {
            String startTime = DateUtils2.date2String(date, getString(R.string.date_format_of_time));
            tvStartTime.setText(startTime);
        }
    }

    private void setStopMeasureTime(Date date) {
        if (date != null) {
            String stopTime = DateUtils2.date2String(date, getString(R.string.date_format_of_time));
            tvEndTime.setText(stopTime);
        }
    }

    private void sendStarMeasureDynamicRateCmd() {
        // A payload of 0x00 starts the measurement; the stop command below sends 0xFF on the same
        // RATE_MEASURE channel.
        byte[] data = new byte[1];
        data[0] = 0x00;
        //发送开始测量心率命令
        EventPoster.postBleCmd(
                new ChannelDataEvent(BleConstant.RATE_MEASURE, data));
    }

    private void sendStopMeasureDynamicRateCmd() {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        //发送停止测量心率命令
        EventPoster.postBleCmd(
                new ChannelDataEvent(BleConstant.RATE_MEASURE, data));
    }

    /**
     * 首柱默认为0.
     */
    private void getChartDataFillter() {
        // Resets the list in place to the single 0 placeholder bar.
        mDynamicRateData.clear();
        mDynamicRateData.add(0f);
    }
}
