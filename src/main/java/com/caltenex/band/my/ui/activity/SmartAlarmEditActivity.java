/*
 * Edits one alarm, chosen by the alarm_id extra, with hour and minute wheels and seven weekday
 * markers, and sends it to the band. initView fills the wheels with 0 to 23 and 0 to 59, then
 * loads the record and copies its time and repeat days into the wheels, repeatMode and the day
 * markers. save reads the wheels, sends the alarm either through the YC presenter or as a channel
 * command, and shows a progress dialog that closes itself after ten seconds. Only on
 * DailyAlarmSendEvent is the record updated in the database, switched on, and the screen finished.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.presenter.alarm.YcAlarmPresenterImpl;
import com.caltenex.band.my.db.dao.AlarmRecordDao;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.DailyAlarmSendEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;
import com.caltenex.band.my.ui.widgets.wheel.adapter.ArrayWheelAdapter;
import com.caltenex.band.my.utils.AlarmRepeatUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartAlarmEditActivity extends CrpBaseActivity {

    /**
     * Indices into repeatMode and the order setAlarmRepeat walks; Sunday takes the last slot, 6.
     */
    private static final int MONDAY = 0;
    private static final int TUESDAY = 1;
    private static final int WEDNESDAY = 2;
    private static final int THURSDAY = 3;
    private static final int FRIDAY = 4;
    private static final int SATURDAY = 5;
    private static final int SUNDAY = 6;

    @BindView(R.id.wv_hour_temp)
    WheelView wvHourTemp;
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute_temp)
    WheelView wvMinuteTemp;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;

    @BindView(R.id.iv_alarm_sunday)
    ImageView ivAlarmSunday;
    @BindView(R.id.iv_alarm_monday)
    ImageView ivAlarmMonday;
    @BindView(R.id.iv_alarm_tuesday)
    ImageView ivAlarmTuesday;
    @BindView(R.id.iv_alarm_wednesday)
    ImageView ivAlarmWednesday;
    @BindView(R.id.iv_alarm_thursday)
    ImageView ivAlarmThursday;
    @BindView(R.id.iv_alarm_friday)
    ImageView ivAlarmFriday;
    @BindView(R.id.iv_alarm_saturday)
    ImageView ivAlarmSaturday;

    private AlarmRecord alarm;

    private Context context;

    private int alarmId;

    private AlarmRecordDao alarmRecordDao;

    // Repeat flag per weekday, Monday first
    private  boolean[] repeatMode = new boolean[]{false,false,false,false,false,false,false};

    /**
     * Time taken from the wheels by save and later written by saveAlarmInfo; both stay 0 until
     * save runs.
     */
    private int mHourOfDay;
    private int mMinute;
    private int currentWeekDay;

    /**
     * Created with the activity on the main thread, it runs the ten-second progress timeout.
     */
    Handler handler = new Handler();
    @BindView(R.id.alarm_edit_ble_state_bar)
    BleStateBar bleStateBar;
    @BindView(R.id.alarm_edit_cover)
    View cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_alarm_edit);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        context = this;
        alarmRecordDao = new AlarmRecordDaoImpl();
        // A missing extra gives -1.
        alarmId = getIntent().getIntExtra("alarm_id", -1);
        currentWeekDay = DateUtils2.getWeekDayOfDate(new Date());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceDailyAlarmSendEvent(DailyAlarmSendEvent event) {
        LogUtils.i("\u8bbe\u7f6e\u95f9\u949f\u6210\u529f");
        setAlarmSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        LogUtils.e("onBleDeviceConnectStateEvent : " + event.state);
        int bleConnectionStatus;
        // Map the device connection state to a state bar state
        switch (event.state) {
            case 1001:
                bleConnectionStatus = BleServiceUtils.STATUS_CONNECTING;
                break;
            case 1003:
                bleConnectionStatus = BleServiceUtils.STATUS_DISCONNECTED;
                break;
            case 1008:
                bleConnectionStatus = BleServiceUtils.STATUS_BT_DISABLED;
                break;
            default:
                bleConnectionStatus = BleServiceUtils.STATUS_LEISURE;

        }

        setBleStateBarState(bleConnectionStatus);
    }

    private void setBleStateBarState(int bleConnectionStatus) {
        bleStateBar.setStateBarState(bleConnectionStatus, getString(R.string
                .set_alarm));

        if (bleConnectionStatus == BleServiceUtils.STATUS_LEISURE) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The wheels are filled before the record is read so setCurrentItem indexes populated
        // adapters; item i holds the text of i, so hour 7 selects "7".
        updateHour();
        updateMinute();
        alarm = alarmRecordDao.getAlarmRecordOfId(alarmId);
        // With no record found the wheels stay at 0, no day is marked and the state bar is not
        // updated here.
        if (alarm != null) {
            int hour = alarm.getHour();
            int minute = alarm.getMinute();
            wvHour.setCurrentItem(hour);
            wvMinute.setCurrentItem(minute);
            // Replaces the all-false default with the stored pattern, which setAlarmRepeat then
            // shows on the day markers.
            repeatMode = AlarmRepeatUtils.String2Array(alarm.getRepeat());
            setAlarmRepeat(repeatMode);

            int bleConnectionStatus = BleServiceUtils.getBleConnectionStatus();
            setBleStateBarState(bleConnectionStatus);
        }

    }

    private void setAlarmSuccess() {
        // The record is written before finish, so SmartAlarmActivity, which marks itself for a
        // reload on the same event when not in front, reads the new values in onResume.
        saveAlarmInfo();
        hideProgress();
        finish();
    }

    private void saveAlarmInfo() {
        // Without a loaded record there is nothing to update.
        if (alarm == null) {
            return;
        }
        alarm.setRepeat(AlarmRepeatUtils.array2String(repeatMode));
        alarm.setHour(mHourOfDay);
        alarm.setMinute(mMinute);
        // Saving always switches the alarm on, matching the on flag that save sends.
        alarm.setSwitchOn(true);
        alarmRecordDao.updateAlarmRecord(alarm);
    }

    public void showProgress(String message) {
        DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE, message);
        // If no send confirmation arrives within 10 000 ms, hideProgressRunnable closes the
        // dialog; hideProgress removes the pending timer otherwise.
        handler.postDelayed(hideProgressRunnable,10 * 1000);
    }

    Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            hideProgress();
        }
    };

    public void hideProgress() {
        // Dismissal is posted to the UI thread and skipped while finishing; the pending timeout is
        // removed in every case, so a dialog already closed by a confirmation is not touched by
        // the timer later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    DialogManager.dismissCrpDialog();
                }
            }
        });
        handler.removeCallbacks(hideProgressRunnable);
    }


    @OnClick({R.id.tv_alarm_edit_back, R.id.tv_smart_alarm_edit_save, R.id.alarm_sunday, R.id
            .alarm_monday, R.id.alarm_tuesday, R.id.alarm_wednesday, R.id.alarm_thursday, R.id
            .alarm_friday, R.id.alarm_saturday})
    public void onClick(View view) {
        // Back finishes the screen even when disconnected; every other button, each weekday
        // included, does nothing without a connection.
        switch (view.getId()) {
            case R.id.tv_alarm_edit_back:
                finish();
        }
        if (!BleServiceUtils.isConnected()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_smart_alarm_edit_save:
                save();
                break;
            case R.id.alarm_sunday:
                setAlarmRepeatForTouch(ivAlarmSunday, SUNDAY);
                break;
            case R.id.alarm_monday:
                setAlarmRepeatForTouch(ivAlarmMonday, MONDAY);
                break;
            case R.id.alarm_tuesday:
                setAlarmRepeatForTouch(ivAlarmTuesday, TUESDAY);
                break;
            case R.id.alarm_wednesday:
                setAlarmRepeatForTouch(ivAlarmWednesday, WEDNESDAY);
                break;
            case R.id.alarm_thursday:
                setAlarmRepeatForTouch(ivAlarmThursday, THURSDAY);
                break;
            case R.id.alarm_friday:
                setAlarmRepeatForTouch(ivAlarmFriday, FRIDAY);
                break;
            case R.id.alarm_saturday:
                setAlarmRepeatForTouch(ivAlarmSaturday, SATURDAY);
                break;
        }
    }

    public void save() {
        // Wheel positions equal the values, since item i holds i.
        int mHour = wvHour.getCurrentItem();
        int mMinute = wvMinute.getCurrentItem();
        mHourOfDay = mHour;
        // this.mMinute is needed because the local mMinute hides the field.
        this.mMinute = mMinute;
        LogUtils.e("\u95f9\u949fid---" + alarmId);
        String weekDays = AlarmRepeatUtils.array2String(repeatMode);
        // The last argument 1 sends the alarm switched on; these bytes are used only on the non-YC
        // path.
        byte[] alarmSetData = AlarmRepeatUtils.getAlarmData(alarmId, weekDays, mHourOfDay, this.mMinute, 1);
        if (BandTypeUtils.isYcBand()) {
            // The YC band gets the id mapped by getTTAlarmId (in sendAlarm2Band), while the stored
            // record keeps alarmId.
            YcAlarmPresenterImpl ycAlarmPresenter = new YcAlarmPresenterImpl();
            AlarmRecord alarmRecord = new AlarmRecord();
            alarmRecord.setMinute(mMinute);
            alarmRecord.setHour(mHour);
            alarmRecord.setAlarm_id(alarmId);
            alarmRecord.setRepeat(weekDays);
            alarmRecord.setSwitchOn(true);
            ycAlarmPresenter.sendAlarm2Band(alarmRecord);
        } else {
            EventPoster.postBleCmd(new ChannelDataEvent(8194,
                    alarmSetData));
        }
        // Shown after the send is posted; DailyAlarmSendEvent or the ten-second timeout closes it.
        showProgress(getString(R.string.setting_daily_alarm));
    }

    private void setAlarmRepeat(boolean[] repeatMode) {

        // Walks the seven slots by index and maps each to its day view; setAlarmChooce ignores a
        // null view.
        for (int i = 0; i < repeatMode.length; i++) {
            boolean isChooce = repeatMode[i];
            ImageView alarmImage = null;
            switch (i) {
                case MONDAY:
                    alarmImage = ivAlarmMonday;
                    break;
                case TUESDAY:
                    alarmImage = ivAlarmTuesday;
                    break;
                case WEDNESDAY:
                    alarmImage = ivAlarmWednesday;
                    break;
                case THURSDAY:
                    alarmImage = ivAlarmThursday;
                    break;
                case FRIDAY:
                    alarmImage = ivAlarmFriday;
                    break;
                case SATURDAY:
                    alarmImage = ivAlarmSaturday;
                    break;
                case SUNDAY:
                    alarmImage = ivAlarmSunday;
                    break;
            }
            setAlarmChooce(alarmImage, isChooce);
        }
    }

    private void setAlarmRepeatForTouch(ImageView imageButton, int day) {
        // The marker's visibility is the day's state: visible means selected, so a tap flips the
        // marker and repeatMode together. With a YC band and only Monday set, isRepeatDay returns
        // false, so tapping Monday leaves it on.
        if (imageButton.getVisibility() == View.VISIBLE) {
            // A YC band keeps at least one repeat day selected
            if(!BandTypeUtils.isYcBand() || isRepeatDay()){
                setAlarmChooce(imageButton, false);
                repeatMode[day] = false;
            }
        } else {
            setAlarmChooce(imageButton, true);
            repeatMode[day] = true;
        }
    }

    private void setAlarmChooce(ImageView imageButton, boolean isChooce) {
        if (imageButton == null) {
            return;
        }
        if (isChooce) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the strings val1 through val2 inclusive, so (0, 59) gives 60 items "0" to "59";
     * returns null when val1 is not below val2.
     */
    private ArrayList<String> setTimeDate(int val1, int val2) {
        if (val1 == val2 || val1 > val2) {
            return null;
        }
        ArrayList<String> array = new ArrayList<>();
        for (int i = val1; i <= val2; i++) {
            array.add(String.valueOf(i));
        }
        return array;
    }

    private void updateMinute() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(setTimeDate(0, 59));
        wvMinute.setAdapter(adapter);
        wvMinute.setCurrentItem(0);
    }

    private void updateHour() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(setTimeDate(0, 23));
        wvHour.setAdapter(adapter);
        wvHour.setCurrentItem(0);
    }

    // True when more than one weekday is selected
    private boolean isRepeatDay(){
        // Counts the set slots; with Monday and Friday set the count is 2 and the result is true,
        // with only Monday it is 1 and false.
        int count = 0;
        for (boolean value : repeatMode){
            if (value){
                count++;
            }
        }
        return count > 1;
    }
}
