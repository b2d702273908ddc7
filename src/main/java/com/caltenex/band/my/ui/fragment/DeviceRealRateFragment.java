/*
 * Shows the wearer's live heart rate and where it falls among four age-based zones, and drives a
 * measurement. Tapping the rate panel starts a measurement, and the panel is hidden behind a frame
 * animation while it runs. The result arrives either through a SecureDataEvent on the EventBus or,
 * for YC bands, through the pedometer SDK's RateChangeListener, and each result is shown as text,
 * drawn as a bar width and stored through RealRateRecordDao. mLastRate, mRateMeasureStage and
 * mRateDegreeWidth are shared by these paths and use -1 for none. onCreateView creates the DAO and
 * registers for events, so onLazyInitView, which reads from that DAO, must come after it.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.db.dao.RealRateRecordDao;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.MeasureEvent;
import com.caltenex.band.my.event.SecureDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.anim.FrameAnimationController;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.utils.ToastUtils;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.b;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DeviceRealRateFragment extends CrpBaseFragment {
    @BindView(R.id.tv_rate_real)
    TextView tvRateReal;
    @BindView(R.id.ll_rate_data)
    LinearLayout llRateData;
    @BindView(R.id.iv_rate_degree)
    ImageView ivRateDegree;
    @BindView(R.id.rate_degree_area)
    RelativeLayout rateDegreeArea;
    @BindView(R.id.tv_rate_fat_buring)
    TextView tvRateFatBuring;
    @BindView(R.id.tv_rate_cardiopulmonary)
    TextView tvRateCardiopulmonary;
    @BindView(R.id.tv_rate_fstamina)
    TextView tvRateFstamina;
    @BindView(R.id.tv_rate_anaerobic)
    TextView tvRateAnaerobic;
    @BindView(R.id.iv_rate_measure)
    ImageView ivRateMeasure;

    /**
     * Measured pixel width of rateDegreeArea. It stays -1 until the Runnable posted in
     * getRateDegreeWidth runs, and the bar stays hidden while the value is negative.
     */
    private int mRateDegreeWidth = -1;
    /**
     * Latest rate. A value of -1 or 0 means no rate: it is shown as "-.-" and never stored.
     */
    private int mLastRate = -1;
    private FrameAnimationController mRateMeasureAnimation;
    /**
     * Counts YC rate callbacks since the measurement view was last opened; the listener below
     * shows how the count reaches the stop.
     */
    private int mRateMeasureStage = -1;
    private RealRateRecordDao mRealRateRecordDao;

    /**
     * Instance field initializers run before this constructor body, so mOnRateChangeListener is
     * already set when it is handed to the SDK here.
     */
    public DeviceRealRateFragment() {
        setYcRateChangeListener();
    }

    /**
     * The arguments Bundle is empty, and this class reads no arguments.
     */
    public static DeviceRealRateFragment newInstance() {
        Bundle args = new Bundle();

        DeviceRealRateFragment fragment = new DeviceRealRateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        ButterKnife.bind(this, view);

        // Paired with the unregister call in onDestroyView so that each view lifetime registers
        // only once; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        mRealRateRecordDao = new RealRateRecordDaoImpl();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen queues the same type-3 rate command that the YC polling sends when it
        // finishes. This happens regardless of band type and whether a measurement is running.
        sendRateMeasure(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener set in the constructor so that the SDK singleton stops calling into
        // a destroyed fragment.
        if (BandTypeUtils.isYcBand()) {
            b.getInstance(getContext()).setOnRateListener(null);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Until this line runs, the animation helpers do nothing because they null-check the
        // controller. getLastRateInfo relies on the DAO created in onCreateView.
        mRateMeasureAnimation = new FrameAnimationController(ivRateMeasure);
        getLastRateInfo();
        setRateDegree();
        getRateDegreeWidth();
    }

    //yc设置心率监听
    public void setYcRateChangeListener() {
        if (BandTypeUtils.isYcBand()) {
            b.getInstance(getContext()).setOnRateListener(mOnRateChangeListener);
        }
    }

    /**
     * Only callbacks with a state below 1 count. Each one stores the rate and subscribes a new
     * Observable that increments mRateMeasureStage, and only the call that reaches 7 emits and
     * resets the counter to -1. Starting from -1, the eighth counted callback takes it through
     * 0..7 and finishes the measurement. Earlier Observables never emit and are disposed on
     * DESTROY by bindUntilEvent.
     */
    public RateChangeListener mOnRateChangeListener = new RateChangeListener() {
        @Override
        public void onRateChange(int rate, int state) {
            if (state < 1) {
                mLastRate = rate;
                //轮询次数
                Observable.create( new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        mRateMeasureStage++;
                        if (mRateMeasureStage >= 7) {
                            mRateMeasureStage = -1;
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean isFinish) {
                                // On completion, the code queues the stop command, restores the
                                // panel, and then shows, draws and stores mLastRate.
                                if (isFinish) {
                                    sendRateMeasure(3);
                                    rateMeasureComplete();
                                    updateRateData();
                                }
                            }
                        });
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        // These three connection states end the measurement view; all other states are ignored.
        switch (event.state) {
            case 1001:
            case 1003:
            case 1008:
                rateMeasureComplete();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceRateMeasureEvent(MeasureEvent event) {
        setRateMeasureView(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceRateSyncEvent(SecureDataEvent event) {
        byte[] data = event.getData();
        // The measurement view closes on any sync event, even one that carries no data.
        rateMeasureComplete();

        if (data != null && data.length > 0) {
            // Only the first byte is used. A value of 0xFF is skipped, so the previous rate stays
            // on screen and nothing is stored.
            int currentRate = ByteUtils.byte2int(data[0]);
            if (currentRate != 0xFF) {
                mLastRate = currentRate;
                updateRateData();
            }
        }
    }

    private void rateMeasureComplete() {
        setRateMeasureView(false);
        // Posts state 1007, which onBleDeviceConnectStateEvent ignores, so this post does not
        // re-enter rateMeasureComplete.
        EventPoster.postEvent(new BleConnectStateEvent(1007));
    }

    private void updateRateData() {
        // The text is updated first, then the bar is drawn from mLastRate, and then the record is
        // saved; the record is dropped if the rate is not positive.
        setRealRateData();
        setRateDistribute();
        insertNewRateRecord(mLastRate);
    }

    @OnClick(R.id.ll_rate_data)
    public void startRateMeasure() {
        // Nothing happens while the band is disconnected. When it is connected but busy, a toast
        // says other data is syncing instead of starting a measurement.
        if (BleServiceUtils.isConnected()) {
            if (BleServiceUtils.isLeisure()) {
                setRateMeasureView(true);
                openRateMeasure();
            } else {
                ToastUtils.showShort(getContext(), getString(R.string.sync_other_data));
            }
        }
    }

    private void startRateMeasureAnimation() {
        if (mRateMeasureAnimation != null) {
            mRateMeasureAnimation.play();
        }
    }

    private void stopRateMeasureAnimation() {
        if (mRateMeasureAnimation != null) {
            mRateMeasureAnimation.stop();
        }
    }

    private void getLastRateInfo() {
        RateRecord lastRateRecord = mRealRateRecordDao.getLastRateRecord();

        if (lastRateRecord != null) {
            // Without a stored record, mLastRate stays -1, so the placeholder text is shown.
            mLastRate = lastRateRecord.getRealRate();
        }

        setRealRateData();
    }

    private void setRateDegree() {
        // Expects at least four values, assigned in order to tvRateFatBuring,
        // tvRateCardiopulmonary, tvRateFstamina and tvRateAnaerobic, each truncated to an int.
        Float[] degrees = HeartRateUtils.getRateDegreeByAge();

        tvRateFatBuring.setText(String.valueOf(degrees[0].intValue()));
        tvRateCardiopulmonary.setText(String.valueOf(degrees[1].intValue()));
        tvRateFstamina.setText(String.valueOf(degrees[2].intValue()));
        tvRateAnaerobic.setText(String.valueOf(degrees[3].intValue()));
    }

    private void setRealRateData() {
        if (mLastRate <= 0) {
            tvRateReal.setText("-.-");
        } else {
            tvRateReal.setText(String.valueOf(mLastRate));
        }
    }

    private void getRateDegreeWidth() {
        // The width is cached after the first measurement. Before layout, getWidth() returns 0, so
        // the first read is posted to run after rateDegreeArea's layout pass.
        if (mRateDegreeWidth > 0) {
            setRateDistribute();
        } else {
            rateDegreeArea.post(new Runnable() {
                @Override
                public void run() {
                    mRateDegreeWidth = rateDegreeArea.getWidth();
                    setRateDistribute();
                }
            });
        }
    }

    private void setRateDistribute() {
        // The bar stays hidden until both a width and a positive rate are known. Its width comes
        // from HeartRateUtils, which scales the rate into the measured area width.
        if ((mRateDegreeWidth < 0) || mLastRate <= 0) {
            ivRateDegree.setVisibility(View.GONE);
            return;
        }

        ivRateDegree.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = ivRateDegree.getLayoutParams();
        params.width = HeartRateUtils.getRateDegreeWidth(mRateDegreeWidth, mLastRate);

        ivRateDegree.setLayoutParams(params);
        setDegreeScaleAnimation(ivRateDegree);
    }

    @NonNull
    private void setDegreeScaleAnimation(ImageView ivRateDegree) {
        // Scales X from 0 to 1 with Y unchanged around the default pivot at the left edge, so the
        // bar grows rightward over 1500 ms; fillAfter keeps it at full width afterwards.
        ScaleAnimation degreeAlphaAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        degreeAlphaAnimation.setDuration(1500);
        degreeAlphaAnimation.setFillAfter(true);
        ivRateDegree.setAnimation(degreeAlphaAnimation);
        degreeAlphaAnimation.startNow();
    }

    private void setRateMeasureView(boolean startMeasure) {
        if (startMeasure) {
            // Resets the YC callback counter, so each new measurement needs a fresh run of eight
            // counted callbacks.
            mRateMeasureStage = -1;
            //心率测量时，隐藏心率和分布信息
            llRateData.setVisibility(View.GONE);
            startRateMeasureAnimation();

            // The bar's scale animation is cancelled and the bar is hidden; setRateDistribute
            // shows it again with a new animation once a rate arrives.
            Animation animation = ivRateDegree.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            ivRateDegree.setVisibility(View.GONE);

        } else {
            llRateData.setVisibility(View.VISIBLE);
            stopRateMeasureAnimation();

            // After the frame animation stops, the heart image is set to one fixed drawable.
            ivRateMeasure.setBackgroundResource(R.drawable.graph_heart_61);
        }
    }

    private void openRateMeasure() {
        // YC bands get type 2 through the YC command queue. Other bands get a RATE_MEASURE
        // ChannelDataEvent with no payload, posted for the BLE layer.
        if (BandTypeUtils.isYcBand()) {
            sendRateMeasure(2);
        } else {
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.RATE_MEASURE, null));
        }
    }

    private void sendRateMeasure(int rateMeasureOFF) {
        // CMD_RATE_TEST carries the start or stop type. It is queued rather than sent at once.
        CommandPacket commandPacket =new CommandPacket(null, YcCommandManager.CMD_RATE_TEST);
        commandPacket.setType(rateMeasureOFF);
        YcCommandManager.getInstance().insertCmdQueue(commandPacket);
    }

    private void insertNewRateRecord(int rate) {
        // Non-positive rates, including the -1 none value, are never stored. Each stored record is
        // stamped with the current time.
        if (rate <= 0) {
            return;
        }

        RateRecord rateRecord = new RateRecord();
        rateRecord.setDate(new Date());
        rateRecord.setRealRate(rate);

        mRealRateRecordDao.insertRateRecord(rateRecord);
    }
}
