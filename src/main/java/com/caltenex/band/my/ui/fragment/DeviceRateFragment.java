/*
 * Drives the heart rate screen: the last stored rate, four age-based rate thresholds, a bar
 * showing where the last rate falls among them, and a tap area that starts a measurement on the
 * band. onCreateView binds the views and creates the record DAO and the frame animation.
 * initLazyView needs those bound views; it reads the last record, fills in the thresholds and then
 * sizes the bar once the gauge width is known. mLastRate and mRateDegreeWidth are shared state in
 * which -1 means unknown, and the bar is shown only when both are known. A tap queues command 17
 * only if the band is connected and idle, swapping the data area for the testing animation.
 */
package com.caltenex.band.my.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.command.BleCommand;
import com.caltenex.band.my.ble.state.BleDeviceState;
import com.caltenex.band.my.ble.yc.queue.CmdQueueManager;
import com.caltenex.band.my.db.dao.RateRecordDao;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.ui.base.BaseLazyMainFragment;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.ui.anim.FrameSequenceAnimation;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.ToastUtils;
import com.yc.peddemo.sdk.RateChangeListener;

import java.util.Calendar;

public class DeviceRateFragment extends BaseLazyMainFragment {

    @Bind(R.id.device_rate_progress)
    ImageView deviceRateProgress;
    @Bind(R.id.tv_rate_real)
    TextView tvRateReal;
    @Bind(R.id.rate_progress_area)
    RelativeLayout rateProgressArea;
    @Bind(R.id.ll_rate_des_area)
    LinearLayout llRateDesArea;
    @Bind(R.id.iv_rate_degree)
    ImageView ivRateDegree;
    @Bind(R.id.rate_degree_area)
    RelativeLayout rateDegreeArea;
    @Bind(R.id.tv_rate_fat_buring)
    TextView tvRateFatBuring;
    @Bind(R.id.tv_rate_cardiopulmonary)
    TextView tvRateCardiopulmonary;
    @Bind(R.id.tv_rate_fstamina)
    TextView tvRateFstamina;
    @Bind(R.id.tv_rate_anaerobic)
    TextView tvRateAnaerobic;
    @Bind(R.id.iv_rate_testing)
    ImageView ivRateTesting;
    @Bind(R.id.ll_rate_data)
    LinearLayout llRateData;

    /**
     * Measured pixel width of the gauge image; -1 until it is read after layout.
     */
    private int mRateDegreeWidth = -1;
    /**
     * Last recorded rate; -1 means none is stored, which shows the placeholder text and hides the
     * bar.
     */
    private int mLastRate = -1;
    private RateRecordDao mRateRecordDao;
    private FrameSequenceAnimation mPregressAnimation;

    /**
     * Static holder: newInstance returns this same object for as long as the field holds it, so
     * arguments are set only on the first creation.
     */
    private static DeviceRateFragment mDeviceRateFragment;

    public static DeviceRateFragment newInstance() {
        if (null == mDeviceRateFragment) {
            Bundle args = new Bundle();
            mDeviceRateFragment = new DeviceRateFragment();
            mDeviceRateFragment.setArguments(args);
        }
        return mDeviceRateFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_rate, container, false);
        ButterKnife.bind(this, rootView);

        mRateRecordDao = new RealRateRecordDaoImpl();
        mPregressAnimation = new FrameSequenceAnimation(deviceRateProgress, 3);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The animation exists only between onCreateView and onDestroyView, together with the
        // bound views.
        mPregressAnimation = null;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // getLastRateInfo must run first, because the bar sizing reached through
        // getRateDegreeWidth reads mLastRate.
        getLastRateInfo();
        setRateDegree();
        getRateDegreeWidth();
    }

    @OnClick(R.id.ll_rate_data)
    public void startTestRate() {
        // When no band is connected the tap does nothing and shows no message.
        if (BleDeviceState.isConnected()) {
            if (BleDeviceState.isLeisure()) {
                setRateDateVisibility(false);
                startRateTestAnimation();
                // 发送心率测试命令
                CmdQueueManager.getInstance().insertCmdQueue(new BleCommand(null, 17));
            } else {
                ToastUtils.showShort(getContext(), getString(R.string.sync_other_data));
            }
        }
    }

    //开始测试心率动画
    private void startRateTestAnimation() {
        // The background of ivRateTesting must be an AnimationDrawable for this cast to succeed;
        // setOneShot(false) makes it loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivRateTesting.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        mPregressAnimation.replay(0, 60);
    }

    /**
     * Only logs each reading; nothing in this class updates the views from it.
     */
    public RateChangeListener mOnRateChangeListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rate, int progress) {
            LogUtils.d("rate: " + rate + " -- " + progress);
        }

    };


    /**
     * 获取上一次的心率数据
     */
    private void getLastRateInfo() {
        LogUtils.d("-----getLastRateInfo");
        // A null result leaves mLastRate at -1, so the placeholder text is shown.
        RateRecord rateRecord = mRateRecordDao.getLastRateRecord();
        if (null == rateRecord) {
            setRealRateData();
        } else {
            mLastRate = rateRecord.getRealRate();
            setRealRateData();
        }
    }

    /**
     * 设置心率阶段
     */
    private void setRateDegree() {
        // The calculator's result must hold at least four entries; indices 0 to 3 fill the four
        // threshold labels in order.
        int[] rateDegrees = getRateDegreeOfAge();
        tvRateFatBuring.setText(String.valueOf(rateDegrees[0]));
        tvRateCardiopulmonary.setText(String.valueOf(rateDegrees[1]));
        tvRateFstamina.setText(String.valueOf(rateDegrees[2]));
        tvRateAnaerobic.setText(String.valueOf(rateDegrees[3]));
    }

    private int[] getRateDegreeOfAge() {
        int userBirthYear = AppPreferences.getUserBirthYear();
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);

        // Age is a plain year difference that ignores the birthday, so it can be one year too high
        // before the birthday in the current year.
        int age = currYear - userBirthYear;
        Float[] degrees = HealthCalculator.getRateDegree(age);
        int[] rateDegrees = new int[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            // intValue truncates toward zero, so 123.8 becomes 123.
            rateDegrees[i] = degrees[i].intValue();
        }
        return rateDegrees;
    }

    /**
     * 显示上次心率值，无数据时显示占位符
     */
    private void setRealRateData() {
        if (mLastRate < 0) {
            tvRateReal.setText("-.-");
        } else {
            tvRateReal.setText(String.valueOf(mLastRate));
        }
    }

    private void getRateDegreeWidth() {
        // After the first measurement the cached width is reused and the bar is sized at once.
        if (mRateDegreeWidth > 0) {
            setLastRateDistribute();
        } else {
            // Before layout getWidth returns 0, so the read is posted to run after the view has
            // been laid out.
            ivRateDegree.post(new Runnable() {
                @Override
                public void run() {
                    // The view may have been unbound and nulled before the posted task runs, as
                    // happens after onDestroyView.
                    if (ivRateDegree == null) {
                        return;
                    }
                    mRateDegreeWidth = ivRateDegree.getWidth();
                    setLastRateDistribute();
                }
            });
        }
    }

    /**
     * 设置上次心率在心率分布中的位置
     */
    private void setLastRateDistribute() {
        if (mRateDegreeWidth < 0 || mLastRate < 0) {
            ivRateDegree.setVisibility(View.GONE);
            deviceRateProgress.setVisibility(View.GONE);
        } else {
            ivRateDegree.setVisibility(View.VISIBLE);
            deviceRateProgress.setVisibility(View.VISIBLE);
            // Shows a fixed frame of the progress image whenever the bar is visible.
            deviceRateProgress.setImageResource(R.drawable.ani_heartrate_00027);

            // The gauge is split into four equal segments, one per threshold, and integer division
            // drops the remainder, so a width of 403 gives 100 per segment.
            int perRateWidth = mRateDegreeWidth / 4;
            int[] rateDegrees = getRateDegreeOfAge();
            int lastRateDegree = getLastRateDegree(rateDegrees);
            int mDegreeWidth;
            // A rate at or above every threshold fills the whole gauge width.
            if (lastRateDegree < 0) {
                mDegreeWidth = mRateDegreeWidth;
            } else if (lastRateDegree == 0) {
                mDegreeWidth = (mLastRate / rateDegrees[0]) * perRateWidth;
            } else {
                // With thresholds {100,120,140,160} and rate 130: index 2, degree 20, width (2 +
                // (130 - 120) / 20) * 100 = 200.
                int degree = rateDegrees[lastRateDegree] - rateDegrees[lastRateDegree - 1];
                mDegreeWidth = (lastRateDegree + ((mLastRate - rateDegrees[lastRateDegree - 1]) / degree)) * perRateWidth;
            }

            ViewGroup.LayoutParams layoutParams = ivRateDegree.getLayoutParams();
            // Only the width is changed; setting the params back makes the view lay itself out
            // again.
            layoutParams.width = mDegreeWidth;
            ivRateDegree.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the index of the first threshold above the rate, or -1 when none is; thresholds must
     * be ascending. With {100,120,140,160}: rate 99 gives 0, rate 100 gives 1 and rate 170 gives
     * -1.
     */
    private int getLastRateDegree(int[] rateDegrees) {
        for (int i = 0; i < rateDegrees.length; i++) {
            if (mLastRate < rateDegrees[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 切换心率数据与测试动画的显示
     */
    private void setRateDateVisibility(boolean visible) {
        // true shows the rate data and hides the testing image; false does the reverse.
        if (visible) {
            llRateData.setVisibility(View.VISIBLE);
            ivRateTesting.setVisibility(View.GONE);
        } else {
            llRateData.setVisibility(View.GONE);
            ivRateTesting.setVisibility(View.VISIBLE);
        }
    }

}
