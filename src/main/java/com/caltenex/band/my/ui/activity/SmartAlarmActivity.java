/*
 * Shows the band's daily alarms in a list and lets the user switch each one on or off or open it
 * for editing. On creation it either asks a connected non-YC band for its alarms with a channel
 * command and waits for DailyAlarmSyncEvent, or loads the records from the database, seeding them
 * when none are stored. A toggle keeps the changed record in mAlterAlarm and sends it to the band.
 * DailyAlarmSendEvent then writes it to the database, or, when this screen is not in front, sets
 * isUpdateAlarm so onResume reloads the list. Connection events drive the state bar and a cover
 * view over the list.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.AlarmRecord;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.presenter.YcAlarmPresenter;
import com.caltenex.band.my.ble.yc.presenter.alarm.YcAlarmPresenterImpl;
import com.caltenex.band.my.db.dao.AlarmRecordDao;
import com.caltenex.band.my.db.dao.impl.AlarmRecordDaoImpl;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.DailyAlarmSendEvent;
import com.caltenex.band.my.event.DailyAlarmSyncEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.adapter.SmartAlarmAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.ActivityUtils;
import com.caltenex.band.my.utils.AlarmRepeatUtils;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartAlarmActivity extends CrpBaseActivity {


	@BindView(R.id.lv_activity_smart_alarm)
	ListView mListView;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter made once in initAlarmList keeps seeing the current data.
	 */
	private List<AlarmRecord> mAlarmList = new ArrayList<>();
	private SmartAlarmAdapter mAdapter;
	private AlarmRecordDao mAlarmRecordDao;

	@BindView(R.id.daily_alarm_ble_satte_bar)
	BleStateBar bleStateBar;

	@BindView(R.id.daily_alarm_cover)
	View cover;

	private Context context;

	/**
	 * Set when a send confirmation arrives while another screen is in front; onResume then reloads
	 * from the database and clears it.
	 */
	private boolean isUpdateAlarm = false;

	/**
	 * Record last changed through setAlarmState, held until DailyAlarmSendEvent confirms the send
	 * and it is written to the database.
	 */
	private AlarmRecord mAlterAlarm = null;

	private YcAlarmPresenter mYcAlarmPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_alarm);
		ButterKnife.bind(this);
		// Registered before getBandAlarm sends its request, so the DailyAlarmSyncEvent reply can
		// reach this activity; onDestroy unregisters.
		EventBus.getDefault().register(this);
		context = this;
		mAlarmRecordDao = new AlarmRecordDaoImpl();
		mYcAlarmPresenter = new YcAlarmPresenterImpl();
		initView();
		getBandAlarm();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isUpdateAlarm) {
			setupAlarmListData();
			isUpdateAlarm = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		DialogManager.dismissCrpDialog();
		hideProgress(false);
	}

	private void initView() {
		int bleConnectionStatus = BleServiceUtils.getBleConnectionStatus();
		setBleStateBarState(bleConnectionStatus);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleDeviceDailyAlarmSyncEvent(DailyAlarmSyncEvent event) {
		LogUtils.i("alarm: " + ByteUtils.byte2hex(event.data));
		// The raw bytes from the band are parsed and saved by BandDataSaver, and the list it
		// returns replaces the shown one.
		List<AlarmRecord> syncedAlarmList = BandDataSaver.saveAlarmInfo(event.data);
		mAlarmList.clear();
		mAlarmList.addAll(syncedAlarmList);
		initAlarmList();
		// false keeps the list just built from the band instead of reloading it from the database.
		hideProgress(false);

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleDeviceDailyAlarmSendEvent(DailyAlarmSendEvent event) {
		// Only when this activity is in front is the toggled record saved and the dialog closed;
		// otherwise the reload waits for onResume.
		if (ActivityUtils.isShowActivity(getLocalClassName())) {
			mAlarmRecordDao.updateAlarmRecord(mAlterAlarm);

			hideProgress(false);
		} else {
			isUpdateAlarm = true;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
		int state;
		// Map the device connection state to a state bar state
		switch (event.state) {
			case 1001:
				state = BleServiceUtils.STATUS_CONNECTING;
				break;
			case 1003:
				state = BleServiceUtils.STATUS_DISCONNECTED;
				break;
			case 1008:
				state = BleServiceUtils.STATUS_BT_DISABLED;
				break;
			default:
				state = BleServiceUtils.STATUS_LEISURE;
		}
		// Every mapped state except STATUS_LEISURE reloads the list from the database and closes the dialog.
		if (state != BleServiceUtils.STATUS_LEISURE) {
			hideProgress(true);
		}
		setBleStateBarState(state);
	}

	private void setBleStateBarState(int bleConnectionStatus) {
		bleStateBar.setStateBarState(bleConnectionStatus, getString(R.string
						.device_daily_alarm));

		// Only STATUS_LEISURE hides the cover; every other state shows it.
		if (bleConnectionStatus == BleServiceUtils.STATUS_LEISURE) {
			cover.setVisibility(View.GONE);
		} else {
			cover.setVisibility(View.VISIBLE);
		}
	}


	private void getBandAlarm() {
		// Only a connected non-YC band is asked for its alarms; a YC band or a disconnected one
		// falls back to the database records.
		if (!BandTypeUtils.isYcBand() && BleServiceUtils.isConnected()) {
			showProgress(getString(R.string.sync_daily_alarm));
			byte[] getDate = new byte[]{0x01};
			EventPoster.postBleCmd(new ChannelDataEvent(8195, getDate));
		} else {
			setupAlarmListData();
		}
	}

	private void setupAlarmListData() {
		getAlarmData();
		initAlarmList();
	}

	private void getAlarmData() {
		mAlarmList.clear();
		List<AlarmRecord> mAlarmDataList = mAlarmRecordDao.getAllAlarmRecord();
		// A null or empty result means nothing is stored yet, so initAlarmRecord supplies the
		// records to show.
		if (mAlarmDataList != null && mAlarmDataList.size() > 0) {
			mAlarmList.addAll(mAlarmDataList);
		} else {
			mAlarmList.addAll(mAlarmRecordDao.initAlarmRecord());
		}
	}

	private void initAlarmList() {
		// The adapter and both listeners are created once; later calls only refresh the views,
		// which works because mAlarmList stays the same list object.
		if (mAdapter == null) {
			mAdapter = new SmartAlarmAdapter(this, mAlarmList);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Editing is blocked while the band is not connected; only the alarm id is
					// passed, and the edit screen looks the record up in the database.
					if (!BleServiceUtils.isConnected()) {
						return;
					}
					int alarmId = mAlarmList.get(position).getAlarm_id();
					startAlarmEditActivity(alarmId);
				}
			});
			mAdapter.setOnAlarmStateChangeListener(new SmartAlarmAdapter.OnAlarmStateChangeListener() {
				@Override
				public void onStateChanged(int position, boolean state) {
					AlarmRecord alarmRecord = mAlarmList.get(position);
					setAlarmState(state, alarmRecord);

				}
			});
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void showProgress(String message) {
		DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE, message);
	}

	public void hideProgress(boolean isDownload) {
		// Skipped while finishing; with isDownload true the list is first reloaded from the
		// database, as on connection-state changes.
		if (!isFinishing()) {

			if (isDownload) {
				setupAlarmListData();
			}
			DialogManager.dismissCrpDialog();
		}
	}


	@OnClick(R.id.iv_smart_alarm_back)
	public void exit() {
		finish();
	}

	public void setAlarmState(boolean state, AlarmRecord alarmRecord) {
		showProgress(getString(R.string.setting_daily_alarm));
		alarmRecord.setSwitchOn(state);
		// The packed bytes are used only on the non-YC path; a YC band gets the whole record
		// through the presenter.
		byte[] alarmData = AlarmRepeatUtils.getAlarmData(alarmRecord.getAlarm_id(), alarmRecord.getRepeat(), alarmRecord.getHour(), alarmRecord.getMinute(), state ? 1 : 0);
		mAlterAlarm = alarmRecord;
		if (BandTypeUtils.isYcBand()) {
			mYcAlarmPresenter.sendAlarm2Band(alarmRecord);
		} else {
			EventPoster.postBleCmd(new ChannelDataEvent(8194, alarmData));
		}

	}

	private void startAlarmEditActivity(int alarmId) {
		Intent intent = new Intent(this, SmartAlarmEditActivity.class);
		intent.putExtra("alarm_id", alarmId);
		startActivity(intent);
	}

}
