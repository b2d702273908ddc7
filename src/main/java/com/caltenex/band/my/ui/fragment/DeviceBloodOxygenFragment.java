/*
 * Runs a live blood oxygen measurement on the connected band and shows the last stored value or
 * the new result. A click on the result area toggles measuring. Starting announces measure type 3,
 * then sends payload 0 on command channel 107 after 500 ms; stopping sends payload 255. Results
 * arrive as BloodOxygenSyncEvent through EventBus on the main thread. A result ends the measuring
 * state, and positive values are shown and inserted through BloodOxygenDao. The measuring flag
 * drives the animation across onResume and onStop and makes the start and reset steps run at most
 * once per change.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.BloodOxygenSyncEvent;
import com.caltenex.band.my.event.DeviceMeasureHealthyEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.model.BloodOxygen;
import com.caltenex.band.my.db.dao.BloodOxygenDao;
import com.caltenex.band.my.ui.helper.BloodOxygenMeasureHelper;
import com.caltenex.band.my.ui.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceBloodOxygenFragment extends BaseFragment {

    @BindView(R.id.tv_blood_oxygen)
    TextView tvBloodOxygen;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;
    @BindView(R.id.iv_blood_oxygen_measure)
    ImageView ivBloodOxygenMeasure;

    /**
     * Given only through the constructor; no no-arg constructor exists, so every instance receives
     * it this way.
     */
    private BloodOxygenDao bloodOxygenDao;

    Unbinder unbinder;

    private BloodOxygenMeasureHelper measureAnimation;

    // Payload of the blood oxygen command: 0 starts measuring, 255 stops it
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 255;
    /**
     * True from setMeasuringState until resetMeasureState; onResume, onStop, the click handler and
     * the event handlers all branch on it.
     */
    private boolean measuring = false;
    /**
     * The pending delayed start command, held so that stopping can cancel it before payload 0 goes
     * out.
     */
    private Disposable startCommandDisposable;

    public static DeviceBloodOxygenFragment newInstance(BloodOxygenDao bloodOxygenDao) {
        // The arguments Bundle stays empty; the DAO lives only in the field set by the
        // constructor.
        Bundle args = new Bundle();
        DeviceBloodOxygenFragment fragment = new DeviceBloodOxygenFragment(bloodOxygenDao);
        fragment.setArguments(args);
        return fragment;
    }

    public DeviceBloodOxygenFragment(BloodOxygenDao bloodOxygenDao) {
        this.bloodOxygenDao = bloodOxygenDao;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_blood_oxygen,container,false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the event handlers, which write to
        // bound views, only run while those views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animation that onStop paused, as long as no result or stop arrived in
        // between.
        if (measuring) {
            measureAnimation.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (measuring) {
            measureAnimation.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering before unbinding means no event handler can run against views that are
        // already null.
        unbinder.unbind();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A new helper is made for each created view around the freshly bound image, and it must
        // exist before onResume or a click uses it.
        measureAnimation = new BloodOxygenMeasureHelper(ivBloodOxygenMeasure);

        showLastRecord();
    }

    private void showLastRecord() {
        BloodOxygen lastRecord = bloodOxygenDao.getLastBloodOxygen();
        if (lastRecord != null) {
            showBloodOxygen(lastRecord.getBloodOxygen());
        }
    }

    private void showBloodOxygen(int bloodOxygenValue) {
        String stringValue;
        // Zero or less shows the placeholder; setMeasuringState passes -1 to blank the previous
        // value while a measurement runs.
        if (bloodOxygenValue <= 0) {
            stringValue = getString(R.string.data_fillers);
        } else {
            stringValue = String.valueOf(bloodOxygenValue);
        }

        tvBloodOxygen.setText(stringValue);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleBloodOxygenSyncEvent(BloodOxygenSyncEvent event) {
        // Any sync event ends measuring, even one with value 0, but only positive values are shown
        // and saved, so a 0 result leaves the placeholder.
        resetMeasureState();

        int bloodOxygenValue = event.getBloodOxygen();
        if (bloodOxygenValue > 0) {
            showBloodOxygen(bloodOxygenValue);
            saveBloodOxygen(bloodOxygenValue);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceMeasureHealthyEvent(DeviceMeasureHealthyEvent event) {
        int measureTye = event.getMeasureType();
        // Type 3 is the type this fragment announces when it starts, so only an event of another
        // type ends a running measurement here.
        if (measureTye != 3 && measuring) {
            stopMeasuring();
        }
    }

    @OnClick(R.id.blood_oxygen_result)
    public void measureOptionClick() {
        if (measuring) {
            stopMeasuring();
        } else {
            startMeasuring();
        }
    }

    private void stopMeasuring() {
        // The pending start is cancelled first, so a delayed payload 0 cannot reach the band after
        // the 255 stop payload.
        cancelStartCommand();
        resetMeasureState();
        sendCommand(MAX_VALUE);
    }

    private void cancelStartCommand() {
        if (startCommandDisposable != null) {
            startCommandDisposable.dispose();
            startCommandDisposable = null;
        }
    }

    private void startMeasuring() {
        setMeasuringState();
        EventPoster.postEvent(new DeviceMeasureHealthyEvent(3));
        // Drops any earlier pending start so that at most one delayed start command exists.
        cancelStartCommand();
        // Emits once after 500 ms on RxJava's computation scheduler, so sendCommand runs off the
        // main thread.
        startCommandDisposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                sendCommand(MIN_VALUE);
            }
        });
    }

    private void setMeasuringState() {
        // The guard keeps repeated calls from restarting the animation or blanking the value
        // again.
        if (!measuring) {
            measureAnimation.start();
            tvMeasure.setText(R.string.stop_measure);
            showBloodOxygen(-1);

            this.measuring = true;
        }
    }

    private void resetMeasureState() {
        if (measuring) {
            measureAnimation.stop();
            tvMeasure.setText(R.string.start_measure);
            // Puts a fixed frame back on the image after the animation stops.
            ivBloodOxygenMeasure.setBackgroundResource(R.drawable.graph_o2_61);

            this.measuring = false;
        }
    }

    private void sendCommand(int measureState) {
        // The payload is one byte: 0 stays 0x00, and 255 casts to the signed byte -1, whose bit
        // pattern is 0xFF.
        byte[] datas = new byte[]{(byte) measureState};
        EventPoster.postBleCmd(new ChannelDataEvent(107, datas));
    }

    private void saveBloodOxygen(int hrValue) {
        BloodOxygen bloodOxygen = new BloodOxygen();
        // The record is stamped with the phone's time when the event is handled.
        bloodOxygen.setDate(new Date());
        bloodOxygen.setBloodOxygen(hrValue);
        bloodOxygenDao.insert(bloodOxygen);
    }

}
