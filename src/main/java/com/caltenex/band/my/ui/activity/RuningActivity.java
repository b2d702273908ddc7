/*
 * Runs the in-progress workout screen: a one-second clock, a continuous location feed drawn as a
 * path on the map, and step and calorie totals taken from the band. This class is the map's
 * LocationSource, so the map starts and stops its own location client. Each accepted fix flows
 * through onLocationChanged into drawRunPath, which draws a segment, adds distance and appends the
 * point to a run data file. isPauseRun, previousLatlng and isStartSyncSport tie together pausing,
 * resuming and band syncing. While the run is active, turning the screen off holds a wake lock and
 * starts a repeating alarm that restarts location. Finishing either discards the run or saves it
 * and opens its path view.
 */
package com.caltenex.band.my.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.SleepDataParser;
import com.caltenex.band.my.db.dao.RunRecordDao;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.TypedPayloadEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.CircleProgressView;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DensityUtils;
import com.caltenex.band.my.utils.GpsUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.RunDataUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跑步中界面
 */
public class RuningActivity extends CrpBaseActivity implements AMapLocationListener, LocationSource {

    /**
     * Map view bound by ButterKnife; it must receive the activity lifecycle callbacks forwarded
     * below.
     */
    @BindView(R.id.map)
    MapView map;
    /**
     * Taken from the map view once in initView; its setup hands location control to this activity.
     */
    private AMap aMap;

    //运动过程时间统计
    public int runTimeHour = 0;
    public int runTimeMinute = 0;
    public int runTimeSecond = 0;

    //时间
    @BindView(R.id.tv_runing_hour)
    TextView tvRuningHour;
    @BindView(R.id.tv_runing_minute)
    TextView tvRuningMinute;
    @BindView(R.id.tv_runing_second)
    TextView tvRuningSecond;
    @BindView(R.id.tv_runing_map_hour)
    TextView tvRuningMapHour;
    @BindView(R.id.tv_runing_map_minute)
    TextView tvRuningMapMinute;
    @BindView(R.id.tv_runing_map_second)
    TextView tvRuningMapSecond;

    //距离
    @BindView(R.id.tv_runing_distance)
    TextView tvRuningDistance;
    @BindView(R.id.tv_runing_map_distance)
    TextView tvRuningMapDistance;

    //步数
    @BindView(R.id.tv_runing_step)
    TextView tvRuningStep;

    //速度
    @BindView(R.id.tv_runing_speed)
    TextView tvRuningSpeed;

    //卡路里
    @BindView(R.id.tv_runing_calorie)
    TextView tvRuningCalorie;

    //心率
    @BindView(R.id.tv_runing_heart)
    TextView tvRuningHeart;

    @BindView(R.id.ll_runing_ordinary)
    LinearLayout llRuningOrdinary;
    @BindView(R.id.fl_runing_statistics)
    FrameLayout flRuningStatistics;
    @BindView(R.id.fl_runing_map)
    FrameLayout flRuningMap;
    @BindView(R.id.ll_runing_map)
    LinearLayout llRuningMap;

    @BindView(R.id.tv_runing_gps_state)
    TextView tvRuningGpsState;

    @BindView(R.id.tv_runing_map_gps_state)
    TextView tvRuningMapGpsState;

    @BindView(R.id.ll_runing_option)
    LinearLayout llRuningOption;

    //暂停按钮
    @BindView(R.id.rl_runing_pause)
    RelativeLayout rlRuningPause;
    @BindView(R.id.iv_runing_pause)
    ImageView ivRuningPause;
    @BindView(R.id.cpv_runing_pasue_progress)
    CircleProgressView cpvRuningPasueProgress;

    @BindView(R.id.tv_runing_continue)
    TextView tvRuningContinue;
    @BindView(R.id.tv_runing_finish)
    TextView tvRuningFinish;

    /**
     * Accuracy limit for a fix; anything above it, or negative, is kept out of the path and shows
     * GPS as unavailable.
     */
    private static final int RUN_LOCATION_ACCURACY = 20;

    private Context context;

    /**
     * Mode codes for switchRunMode: MAP_MODE hides the statistics panel over the map, and
     * ORDINARY_MODE shows it again.
     */
    private static final int MAP_MODE = 101;
    private static final int ORDINARY_MODE = 102;

    /**
     * Partial wake lock, created in initWakeLock and taken only when the screen turns off during
     * an active run.
     */
    private PowerManager.WakeLock wakeLock = null;
    private ScreenMreceiver screenMreceiver;

    /**
     * System broadcast sent when location providers are switched on or off; it refreshes the GPS
     * state label.
     */
    private static final String LOCATION_STATE_CHANGED_BROADCAST = "android.location.PROVIDERS_CHANGED";
    /**
     * Stays true until the first successful fix, which zooms the camera to level 16 once.
     */
    private boolean isCamera = true;

    private LatLng lastLatlng;  // 最后的点
    private LatLng previousLatlng;  // 前一个点
    /**
     * Last raw step and calorie readings from the band, kept as the baseline for the next delta.
     */
    private int previousRunStep;
    private float previousRunCalorie;

    /**
     * Run totals built by adding up band deltas; they are saved only if the band is connected at
     * finish.
     */
    private int runTotalStep;
    private float runTotalCalorie;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before map.onCreate and initView, because both use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runing);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        // Creates the DAO used by runningFinish to save the run.
        runRecordDao = new RunRecordDaoImpl();
        map.onCreate(savedInstanceState);
        initView();

        registerReceiver();
        initWakeLock();
        initSportData();

        // Start time of the run in milliseconds; it becomes the record date and the name of the
        // run data file.
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the clock so no more ticks touch the views after destruction.
        handler.removeCallbacks(timeRunnable);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        mlocationClient.onDestroy();
        map.onDestroy();
        showForegroundNotify(false);
        // mReceiver is always registered in onCreate; the other two receivers are checked for null
        // first.
        unregisterReceiver(mReceiver);
        if (screenMreceiver != null) {
            unregisterReceiver(screenMreceiver);
        }
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        // Without a band connection, steps and calories show as "--".
        if (!BleServiceUtils.isConnected()) {
            setRunSportData(0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the run can only be left through the finish button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_runing_continue, R.id.ll_runing_ordinary, R.id.tv_runing_finish, R.id.ll_runing_map, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_location:
                LatLng locationLatLng;
                // Prefers the last point accepted into the path; falls back to the last raw fix,
                // whatever its accuracy, if none has been accepted yet.
                if (previousLatlng != null) {
                    locationLatLng = previousLatlng;
                } else {
                    locationLatLng = lastLatlng;
                }
                if (locationLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 16));
                }
                break;
            case R.id.ll_runing_map:
                switchRunMode(MAP_MODE);
                break;
            case R.id.ll_runing_ordinary:
                switchRunMode(ORDINARY_MODE);
                break;
            // Resume: restarts the clock and location, and sets isStartSyncSport so the next band
            // reading only becomes the new baseline.
            case R.id.tv_runing_continue:
                startTiming();
                startLocation(false);
                isStartSyncSport = true;
                syncDeviceSportData();
                llRuningOption.setVisibility(View.GONE);
                rlRuningPause.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_runing_finish:
                runningFinish();
                break;
        }
    }

    /**
     * 运动结束
     */
    private void runningFinish() {
        mlocationClient.stopLocation();
        Intent intent = new Intent();
        // A run with no recorded distance is dropped: its data file, keyed by the start time, is
        // deleted and the user returns to RunActivity.
        if (totalRunDistance <= 0) {
            RunDataUtils.deleteRunDataFile(String.valueOf(currentTime));
            intent.setClass(context, RunActivity.class);
        } else {
            //进入运动分析界面
            Run runRecord = new Run();
            runRecord.setDate(currentTime);
            runRecord.setDistance(totalRunDistance);
            // Elapsed time in seconds, e.g. 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
            runRecord.setConsuming(runTimeHour * 60 * 60 + runTimeMinute * 60 + runTimeSecond);
            runRecord.setFinishTime(System.currentTimeMillis());
            if (BleServiceUtils.isConnected()) {
                runRecord.setCalorie(runTotalCalorie);
                runRecord.setStep(runTotalStep);
            }
            long id = runRecordDao.addRunRecord(runRecord);
            // When the insert returns -1, the screen closes without opening any result screen.
            if (id == -1) {
                finish();
                return;
            }
            intent.setClass(context, RunPathActivity.class);
            intent.putExtra(RunPathActivity.RUN_DATA_ID, id);
        }
        startActivity(intent);
        finish();
    }


    /**
     * startTiming runs before currentTime is set in onCreate, but the first tick comes one second
     * later.
     */
    private void initView() {
        startTiming();
        setPauseRunEvent();

        // Setting up the map registers this class as its location source, and that is what starts
        // location through activate.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        showForegroundNotify(true);
    }

    /**
     * 显示前台服务通知
     */
    private void showForegroundNotify(boolean isRunMode) {
        // When the connection service instance exists, it shows the notification. Otherwise a
        // direct notification is shown only when BandTypeUtils.isYcBand() is true. Both paths use
        // an intent that reopens this screen.
        BluetoothConnectService bluetoothConnectService = BluetoothConnectService.getInstance();
        Intent intent = new Intent(context, RuningActivity.class);
        NotificationHelper.getInstance().setRunMode(isRunMode);
        if (bluetoothConnectService != null) {
            bluetoothConnectService.showForegroundNotify(intent, -1, true);
        } else {
            if (BandTypeUtils.isYcBand()) {
                NotificationHelper.getInstance()
                        .setContentIntent(intent)
                        .setContentText(-1, true)
                        .show();
            }
        }
    }

    /**
     * 切换运动模式
     */
    private void switchRunMode(int type) {
        switch (type) {
            case MAP_MODE:
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.map_push_in);
                // Slides the map frame in from one width to the right over 1500 ms while the
                // statistics panel animates out.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                translateAnimation.setDuration(1500);
                flRuningStatistics.setAnimation(animation);
                flRuningMap.setAnimation(translateAnimation);
                flRuningStatistics.setVisibility(View.GONE);
                break;
            case ORDINARY_MODE:
                Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.map_push_out);
                flRuningStatistics.setAnimation(animation1);
                flRuningStatistics.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOCATION_STATE_CHANGED_BROADCAST);
        registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the providers-changed action is registered, so the switch only refreshes the
            // GPS label.
            switch (intent.getAction()) {
                case LOCATION_STATE_CHANGED_BROADCAST:
                    setGpsStetus();
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSportDataSyncEvent(TypedPayloadEvent event) {
        byte[] data = event.data;
        if (data == null) {
            LogUtils.e("运动数据为空");
        } else {
            LogUtils.i("运动数据: " + ByteUtils.byte2hex(data));

            float[] sportStepsCalories = null;
            switch (event.type) {
                case TypedPayloadEvent.TYPE_COMMAND_PACKET:
                    // The event type picks the parser flag: true for a command packet and false
                    // for a characteristic read. Any other type gives null, and the event is
                    // ignored.
                    sportStepsCalories = SleepDataParser.parseSportData(data, true);
                    break;
                case TypedPayloadEvent.TYPE_CHARACTERISTIC_READ:
                    sportStepsCalories = SleepDataParser.parseSportData(data, false);
                    break;
                default:
                    break;
            }

            if (sportStepsCalories == null) {
                return;
            }
            int step = (int) sportStepsCalories[0];
            float calorie = sportStepsCalories[1];

            // 丢弃第一次数据
            if (isStartSyncSport) {
                isStartSyncSport = false;
            } else {
                runTotalStep += (step - previousRunStep);
                runTotalCalorie += (calorie - previousRunCalorie);
                // Totals are shown only once steps are positive; setRunSportData also rejects
                // negative values.
                if (runTotalStep > 0) {
                    setRunSportData(runTotalCalorie, runTotalStep);
                }
            }
            // The baseline always moves to the latest reading, including for the discarded first
            // reading.
            previousRunStep = step;
            previousRunCalorie = calorie;
        }
    }

    private void initSportData() {
        if (BleServiceUtils.isConnected()) {
            syncDeviceSportData();
        } else {
            setRunSportData(0, 0);
        }
    }

    private void syncDeviceSportData() {
        // Posts BLE command 8196 with no payload through EventPoster. It is sent at start, on
        // resume, on each pause press and on every 20-second mark of the clock.
        EventPoster.postBleCmd(new ChannelDataEvent(8196, null));
    }

    private void setRunSportData(float calorie, int stepsCount) {
        // A negative value leaves both labels unchanged. A zero shows "--". Calories get one
        // decimal place, e.g. 12.34 shows as "12.3".
        if (calorie < 0 || stepsCount < 0) {
            return;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (calorie == 0) {
            tvRuningCalorie.setText("--");
        } else {
            tvRuningCalorie.setText(decimalFormat.format(calorie));
        }
        if (stepsCount == 0) {
            tvRuningStep.setText("--");
        } else {
            tvRuningStep.setText(String.valueOf(stepsCount));
        }

    }

    /**
     * 计时
     */

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from timeRunnable and requests a band sync on the main thread.
            switch (msg.what) {
                case 0:
                    syncDeviceSportData();
                    break;
            }
        }
    };

    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            //计时逻辑
            handler.postDelayed(this, 1000);
            runTimeSecond++;
            // Seconds roll into minutes and minutes into hours, e.g. 0:59:59 becomes 1:00:00.
            if (runTimeSecond >= 60) {
                runTimeSecond = 0;
                runTimeMinute++;
                if (runTimeMinute >= 60) {
                    runTimeMinute = 0;
                    runTimeHour++;
                }
            }
            // A sync is sent at seconds 0, 20 and 40 of each minute, but only after a baseline
            // reading has arrived. Without a band reply, isStartSyncSport stays true and no
            // periodic sync runs.
            if (!isStartSyncSport && runTimeSecond % 20 == 0) {
                handler.sendEmptyMessage(0);
            }
            setTiming(runTimeHour, runTimeMinute, runTimeSecond);
        }
    };

    public void startTiming() {
        // Schedules the first tick one second later; the runnable then keeps itself going.
        handler.postDelayed(timeRunnable, 1000);
    }

    public void pauseTiming() {
        handler.removeCallbacks(timeRunnable);
    }

    /**
     * 显示计时
     */
    public void setTiming(int hour, int minute, int second) {
        // Two-digit padding, e.g. 5 shows as "05"; hours above 99 show all their digits. The
        // statistics and map panels both show the same values.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hours = decimalFormat.format(hour);
        String minutes = decimalFormat.format(minute);
        String seconds = decimalFormat.format(second);
        tvRuningHour.setText(hours);
        tvRuningMapHour.setText(hours);
        tvRuningMinute.setText(minutes);
        tvRuningMapMinute.setText(minutes);
        tvRuningSecond.setText(seconds);
        tvRuningMapSecond.setText(seconds);
    }

    /**
     * 系统获取GPS状态
     */
    public void setGpsStetus() {
        boolean isGpsOpen = GpsUtils.isOPen(context);
        // locationAccuracy starts at 0, so before any fix arrives an enabled GPS shows as normal.
        boolean isGpsAvailable = locationAccuracy <= RUN_LOCATION_ACCURACY;

        String runGpsStateText = null;
        // Labels: "未打开" when GPS is off, "正常" when accuracy is within the limit, and "不可用"
        // otherwise. Both panels get the same text.
        if (!isGpsOpen) {
            runGpsStateText = "未打开";
        } else if (isGpsAvailable) {
            runGpsStateText = "正常";
        } else if (!isGpsAvailable) {
            runGpsStateText = "不可用";
        }
        if (!TextUtils.isEmpty(runGpsStateText)) {
            tvRuningGpsState.setText(runGpsStateText);
            tvRuningMapGpsState.setText(runGpsStateText);
        }

    }

    /**
     * 设置运动距离
     */
    public void setRunDistance() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Metres to kilometres with two decimals, e.g. 1234.5 m shows as "1.23".
        String totalDistance = decimalFormat.format(totalRunDistance / 1000);
        tvRuningMapDistance.setText(totalDistance);
        tvRuningDistance.setText(totalDistance);
    }

    /**
     * 设置一次跑步速度
     */
    private void setRunSpeed(float speed) {
        // 速度
        String speedText = RunDataUtils.formatSpeed(speed);
        // Shows the speed of the fix that was just drawn, formatted by RunDataUtils.
        tvRuningSpeed.setText(speedText);
    }

    /**
     * Hold progress from 0 to 100; each pauseRunnable step adds 1 every 10 ms, so a pause needs
     * about one second of holding.
     */
    private int pauseProgress = 0;

    /**
     * 设置长按暂停事件
     */
    private void setPauseRunEvent() {
        rlRuningPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Pressing swaps the pause icon for the progress ring and starts filling
                        // it.
                        ivRuningPause.setVisibility(View.GONE);
                        cpvRuningPasueProgress.setVisibility(View.VISIBLE);
                        handler.postDelayed(pauseRunnable, 10);
                        syncDeviceSportData();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Letting go before 100 resets the progress and restores the icon, and the
                        // run keeps going.
                        if (pauseProgress < 100) {
                            pauseProgress = 0;
                            handler.removeCallbacks(pauseRunnable);
                            ivRuningPause.setVisibility(View.VISIBLE);
                            cpvRuningPasueProgress.setVisibility(View.GONE);
                        }
                        break;
                    }
                }

                // Returning true consumes the press, so this listener also gets ACTION_UP.
                return true;
            }
        });

    }

    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            pauseProgress++;
            cpvRuningPasueProgress.setProgress(pauseProgress);
            if (pauseProgress >= 100) {
                handler.removeCallbacks(pauseRunnable);
                // At full progress the pause button gives way to the continue and finish options.
                rlRuningPause.setVisibility(View.GONE);
                llRuningOption.setVisibility(View.VISIBLE);
                pauseProgress = 0;
                if (runDataFile != null && runDataFile.exists()) {
                    // Writes 0.0, 0.0 into the data file as a marker between path sections.
                    RunDataUtils.writeLocationLatlng(runDataFile, 0.0, 0.0);
                }
                pauseTiming();
                mlocationClient.stopLocation();
                // With isPauseRun set, the first fix after resuming only sets a new anchor, so the
                // gap while paused is neither drawn nor counted as distance.
                isPauseRun = true;
            } else {
                handler.postDelayed(this, 10);
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map has this source active, i.e. after activate and
        // before deactivate.
        if (mListener != null && amapLocation != null) {
            // Error code 0 marks a successful fix; any other code is only logged.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (isCamera) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
                    isCamera = false;
                }
                drawRunPath(amapLocation);
            } else {
                LogUtils.e("定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
        }

    }


    private Polyline mPolyline;
    /**
     * Accuracy and type of the most recent fix, including rejected ones; accuracy drives the GPS
     * label.
     */
    private float locationAccuracy;
    private int locationType;

    /**
     * 绘制运动路径
     */
    private void drawRunPath(AMapLocation amapLocation) {
        // Accuracy and the raw position are stored before filtering, so the GPS label and the
        // locate button reflect every fix.
        locationType = amapLocation.getLocationType();
        locationAccuracy = amapLocation.getAccuracy();
        setGpsStetus();
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        lastLatlng = new LatLng(latitude, longitude);
        LogUtils.e("定位精度：" + locationAccuracy + "定位模式：" + locationType);

        if (locationAccuracy < 0 || locationAccuracy > RUN_LOCATION_ACCURACY) {
            return;
        }
        float speed = amapLocation.getSpeed();
        LatLng latLng = new LatLng(latitude, longitude);
        // While running, each fix that differs from the previous one adds a geodesic segment and
        // its distance in metres. A repeated point returns early and is not written to the file.
        if (!isPauseRun) {
            if (previousLatlng.equals(latLng)) {
                return;
            }
            mPolyline = aMap.addPolyline(new PolylineOptions()
                    .add(previousLatlng, latLng)
                    .width(DensityUtils.dp2px(8.0F))
                    .setDottedLine(false)
                    .geodesic(true)
                    .color(Color.argb(255, 74, 144, 226)));
            totalRunDistance += AMapUtils.calculateLineDistance(previousLatlng, latLng);
            setRunDistance();
            setRunSpeed(speed);
            previousLatlng = latLng;
        } else {
            // The first accepted fix after start or resume becomes the anchor, and no segment is
            // drawn.
            LogUtils.e("开始绘制运动轨迹");
            isPauseRun = false;
            previousLatlng = latLng;
            // The data file is created only once, on the first accepted fix of the whole run, and
            // named by the start time.
            if (isStartRun) {
                runDataFile = RunDataUtils.creatRunDataFile(String.valueOf(currentTime));
                isStartRun = false;
            }
        }
        // Every accepted fix that reaches this point is appended to the data file, including
        // anchor fixes.
        RunDataUtils.writeLocationLatlng(runDataFile, latitude, longitude);
    }

    /**
     * isPauseRun starts true, so the first accepted fix is handled as an anchor. isStartRun makes
     * sure the data file is created only once.
     */
    private boolean isStartRun = true;
    private float totalRunDistance = 0;
    private boolean isPauseRun = true;


    /**
     * Map callback set by activate; it gets each successful fix so the map can draw the location
     * marker.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        startLocation(false);
    }

    /**
     * Destroys the client and clears it, so the next startLocation builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_map_point_0));// 设置小蓝点的图标
        // The accuracy circle is fully transparent, so only the custom marker icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // From here on, the map calls activate and deactivate on this activity.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//定位按钮
        aMap.getUiSettings().setScaleControlsEnabled(false);// 设置地图默认的比例尺是否显示
    }

    private void startLocation(boolean isOnceLocation) {
        // The client is created only once and reused; the options are rebuilt on every call.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            mlocationClient.setLocationListener(this);// 设置定位回调监听
        }
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true);// 设置是否返回地址信息
        // Every call site passes false, so location runs continuously at a 4 s interval until
        // stopped.
        mLocationOption.setOnceLocation(isOnceLocation);// 设置是否只定位一次
        mLocationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);// 设置是否允许模拟位置
        mLocationOption.setInterval(4000);// 设置定位间隔,单位毫秒
        mlocationClient.setLocationOption(mLocationOption);
        // 设置定位参数
        mlocationClient.startLocation();// 启动定位
    }


    /**
     * 后台定位
     */
    private void initWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, RuningActivity.class.getName());
        // Not reference counted, so the single release in onDestroy frees it even if several
        // screen-off events called acquire.
        wakeLock.setReferenceCounted(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenMreceiver = new ScreenMreceiver();
        registerReceiver(screenMreceiver, filter);

        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction(LOCATION_ALARM);
        locationReceiver = new LocationReceiver();
        registerReceiver(locationReceiver, locationFilter);

        // Builds the broadcast that LocationReceiver handles; the alarm itself is only scheduled
        // by wake.
        Intent intent = new Intent();
        intent.setAction(LOCATION_ALARM);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

    }

    private static final String LOCATION_ALARM = "com.anl.band.location.alarm";
    private LocationReceiver locationReceiver;
    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("定位重新获取");
            // Each alarm restarts location by stopping and starting the client, so fixes keep
            // coming while the screen is off.
            if (TextUtils.equals(intent.getAction(), LOCATION_ALARM)) {
                mlocationClient.stopLocation();
                startLocation(false);
            }
        }
    }

    class ScreenMreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.e("开屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Background location starts only during an active run, not while paused.
                if (!isPauseRun) {
                    LogUtils.e("锁屏");
                    wake();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LogUtils.e("解锁");
                // Unlocking stops the alarm and restarts location in the foreground unless paused.
                alarmManager.cancel(pendingIntent);
                if (!isPauseRun) {
                    startLocation(false);
                }
            }
        }
    }

    /**
     * 根据alarmManager来实现后台获取定位信息，开始alarmManager
     */
    private void wake() {
        wakeLock.acquire();
        // Repeating wake-up alarm that starts now and fires every 60000 ms, i.e. once a minute,
        // until a user-present event cancels it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pendingIntent);
    }

    /**
     * File for the run's points; it stays null until the first accepted fix.
     */
    private File runDataFile;
    private long currentTime;

    private RunRecordDao runRecordDao;

    /**
     * True means the next band reading is only taken as the baseline. It also holds back the
     * periodic sync until that reading arrives.
     */
    private boolean isStartSyncSport = true;

}
