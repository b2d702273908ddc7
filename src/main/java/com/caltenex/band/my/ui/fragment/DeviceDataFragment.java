/*
 * Shows the band's data pages (sport, sleep and, depending on band type, heart-rate and
 * blood-pressure pages) in a swipeable pager. A title names the current page, and a status line
 * shows either the Bluetooth connection state or how long ago that page's newest record was
 * stored. Each page has a numeric type derived from its class (0 sport, 1 sleep, 2 real-time rate,
 * 3 blood pressure, 4 dynamic rate), and that type decides the title, the status text, the history
 * screen opened and which sync a pull-down starts. EventBus events from the BLE side update the
 * status, jump to measuring pages and rebuild the page list when binding or firmware info changes.
 * The isRefreshUiReset flag ties pull-to-refresh lifecycle events to connection events, so a new
 * pull is refused while one is still in progress.
 */
package com.caltenex.band.my.ui.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.entity.SleepRecord;
import com.caltenex.band.my.entity.SportRecord;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.PastDataSync;
import com.caltenex.band.my.ble.yc.manager.BleStatusHelper;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.db.dao.BloodRecordDao;
import com.caltenex.band.my.db.dao.DynamicRateRecordDao;
import com.caltenex.band.my.db.dao.RealRateRecordDao;
import com.caltenex.band.my.db.dao.SleepRecordDao;
import com.caltenex.band.my.db.dao.SportRecordDao;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SleepRecordDaoImpl;
import com.caltenex.band.my.db.dao.impl.SportRecordDaoImpl;
import com.caltenex.band.my.event.BooleanEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.FirmwareVersionEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.PullRefreshStateEvent;
import com.caltenex.band.my.event.RawDataEvent;
import com.caltenex.band.my.event.MeasureEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.activity.RunActivity;
import com.caltenex.band.my.ui.activity.UserHistoryDataActivity;
import com.caltenex.band.my.ui.adapter.DeviceDataFragmentAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.header.DeviceDataHeadView;
import com.caltenex.band.my.ui.view.DeviceDataView;
import com.caltenex.band.my.ui.widgets.PullDownChecker;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 设备数据.
 */
public class DeviceDataFragment extends CrpBaseFragment implements DeviceDataView {

    /**
     * Request code for the system Bluetooth-enable dialog; onActivityResult checks for it.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    @BindView(R.id.tv_device_data_name)
    TextView tvDeviceDataName;
    @BindView(R.id.tv_device_data_status)
    TextView tvDeviceDataStatus;
    @BindView(R.id.device_data_indicator)
    CircleIndicator deviceDataIndicator;
    @BindView(R.id.device_data_viewpager)
    ViewPager deviceDataViewpager;
    @BindView(R.id.ptr_device_data)
    PtrFrameLayout ptrDeviceData;
    @BindView(R.id.btn_run)
    Button btnRun;

    /**
     * Ordered pager pages, cleared and refilled in place by updateDeviceDataFragment rather than
     * replaced by a new list.
     */
    private List<Fragment> mFragemntList;
    private DeviceDataFragmentAdapter mDeviceDataFragmentAdapter;

    /**
     * Sport and sleep pages are created once and reused across rebuilds, while band-specific pages
     * are created anew on every rebuild.
     */
    private DeviceSportFragment mDeviceSportFragment;
    private DeviceSleepFragment mDeviceSleepFragment;

    /**
     * True when no pull-to-refresh cycle is running. REFRESH_BEGIN clears it, UI_RESET sets it
     * again, and checkCanDoRefresh refuses a new pull while it is false.
     */
    private boolean isRefreshUiReset = true;
    /**
     * Makes sure the Bluetooth-enable dialog is requested at most once per fragment instance.
     */
    private boolean isShowBluetooth = true;
    /**
     * Set by the first firmware version event so the pages are rebuilt only once; an unbind event
     * clears it again.
     */
    private boolean isSyncFirmwareVersion = false;

    public SportRecordDao mSportRecordDao;
    public SleepRecordDao mSleepRecordDao;
    public RealRateRecordDao mRealRateRecordDao;
    public DynamicRateRecordDao mDynamicRateRecordDao;
    public BloodRecordDao mBloodRecordDao;
    /**
     * Pending timer from syncPastDynamicRate; ptrRefreshComplete cancels it.
     */
    private Subscription mSubscription;

    public static DeviceDataFragment newInstance() {
        Bundle args = new Bundle();
        DeviceDataFragment fragment = new DeviceDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_data, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so events arrive only while the view and
        // the bound fields exist.
        EventBus.getDefault().register(this);

        // updateSyncTime reads the newest stored record of each kind through these DAOs.
        mSportRecordDao = new SportRecordDaoImpl();
        mSleepRecordDao = new SleepRecordDaoImpl();
        mRealRateRecordDao = new RealRateRecordDaoImpl();
        mBloodRecordDao = new BloodRecordDaoImpl();
        mDynamicRateRecordDao = new DynamicRateRecordDaoImpl();

        // The list starts empty and is filled only in initLazyView; until then
        // getCurrentFragmentType returns -1.
        mFragemntList = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the status line each time the fragment resumes.
        updateBleConnectStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result is only logged; the status updates on the next resume or connection
        // event.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.logDebug("bluetooth start");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initLazyView();
    }

    protected void initLazyView() {

        // The page list must be filled before the adapter is built from it.
        updateDeviceDataFragment();

        mDeviceDataFragmentAdapter =
                new DeviceDataFragmentAdapter(getChildFragmentManager(), mFragemntList);
        deviceDataViewpager.setAdapter(mDeviceDataFragmentAdapter);
        // There are at most four pages, so a limit of three on each side keeps every page alive
        // while swiping.
        deviceDataViewpager.setOffscreenPageLimit(3);

        deviceDataIndicator.setViewPager(deviceDataViewpager);
        deviceDataViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both title and status depend on the page type, so both are recomputed for the
                // newly selected page.
                setDeviceDataTitle();
                updateSyncTime();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final DeviceDataHeadView deviceDataHeadView = new DeviceDataHeadView(getContext());
        ptrDeviceData.setHeaderView(deviceDataHeadView);
        ptrDeviceData.addPtrUIHandler(deviceDataHeadView);
        // Animation lengths in milliseconds for the header closing after a pull and after a
        // refresh completes.
        ptrDeviceData.setDurationToClose(200);
        ptrDeviceData.setDurationToCloseHeader(600);
        // Horizontal swipes are left to the ViewPager instead of starting a pull.
        ptrDeviceData.disableWhenHorizontalMove(true);

        ptrDeviceData.setPtrHandler(new PullDownChecker() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                boolean pullDownIntercept = false;

                // Sport and sleep (items 0 and 1) always allow pulling. Other pages allow it only
                // on a BpHr band, only for the dynamic-rate page, and only when its scroll view is
                // already at the top, so a pull does not compete with scrolling.
                int currentItem = deviceDataViewpager.getCurrentItem();
                if (currentItem <= 1) {
                    pullDownIntercept = true;
                } else if (BandTypeUtils.isBpHrBand()) {
                    int currentFragmentType = getCurrentFragmentType();
                    //心率血压手环动态心率界面
                    if (currentFragmentType == 4) {
                        Fragment currentFragment = mFragemntList.get(currentItem);
                        if (currentFragment instanceof DeviceDynamicRateFragment) {
                            if (!canChildScrollUp(((DeviceDynamicRateFragment) currentFragment).scvDynamicRate)) {
                                pullDownIntercept = true;
                            }
                        }
                    }
                }

                // Even an eligible page is refused while a refresh cycle is still running or the
                // band is not connected.
                if (pullDownIntercept) {
                    if (isRefreshUiReset && BleServiceUtils.isConnected()) {
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The sync requested depends on the current page type; types with no matching case
                // request nothing.
                syncData();
            }
        });

        setDeviceDataTitle();

        // Must run after the views are bound, since it may hide btnRun.
        setRunVisibilityforLocal();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show transactions do not call onResume, so the status is refreshed here when the
        // fragment is shown again.
        if (!hidden) {
            updateBleConnectStatus();
        }
    }

    @OnClick({R.id.btn_device_data_details, R.id.btn_run})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_device_data_details:
                // Opens the history screen for the current page type.
                skipUserDataParticulars();
                break;
            case R.id.btn_run:
                startActivity(new Intent(getContext(), RunActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStateEvent(PullRefreshStateEvent event) {
        // Status stays null for UI_RESET and unknown states, so the title is left unchanged by the
        // final check; UI_RESET instead goes through LEISURE, which shows the sync time.
        String status = null;
        switch (event.state) {
            case REFRESH_PREPARE:
                status = getString(R.string.pull_refresh_orepare);
                break;
            case REFRESH_COMPLETE:
                status = getString(R.string.pull_refreshable);
                break;
            case REFRESH_BEGIN:
                isRefreshUiReset = false;
                status = getString(R.string.ble_state_synchronizing);
                break;
            case UI_RESET:
                setBleConnectState(BleConnectState.LEISURE);
                isRefreshUiReset = true;
                break;
            default:
                LogUtils.logDebug("---------");
                break;
        }

        if (!TextUtils.isEmpty(status)) {
            setTitleBleConnectStatus(status);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBoundDevice(BooleanEvent event) {
        // When enabled, the connection status is read again. Otherwise the bound device is gone:
        // the firmware flag is reset, any running refresh is closed and the pages are rebuilt.
        if (event.enabled) {
            updateBleConnectState();
        } else {
            isSyncFirmwareVersion = false;
            ptrDeviceData.refreshComplete();

            notifyDeviceDataFragmentChanged();
        }

        // Both branches return to the first page, which every band type has.
        deviceDataViewpager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFirmwareVersionEvent(FirmwareVersionEvent event) {
        // Only the first firmware event after start, or after an unbind event, rebuilds the pages;
        // later events are ignored.
        if (!isSyncFirmwareVersion) {
            isSyncFirmwareVersion = true;

            notifyDeviceDataFragmentChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceRateMeasureEvent(MeasureEvent event) {
        // Picks the heart-rate page. That is the last page, except on a BpHr band, where the last
        // page is blood pressure and the one before it is used. Example: a BpHr list has 4 pages,
        // so position = 4 - 1 - 1 = 2, the dynamic-rate page; a real-rate band has 3 pages, giving
        // 3 - 1 = 2.
        int position = mFragemntList.size() - 1;

        if (BandTypeUtils.isBpHrBand()) {
            position = position - 1;
        }

        deviceDataViewpager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceBloodMeasureEvent(RawDataEvent event) {
        // The last page is blood pressure on BP bands (index 2) and BpHr bands (index 3).
        deviceDataViewpager.setCurrentItem(mFragemntList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        // Any code without its own case, including 1001, leaves the title at the connecting state.
        BleConnectState state = BleConnectState.CONNECTING;

        switch (event.state) {
            case 1001:
                break;
            // Shows syncing until the connect service reports sleep sync done; a missing service
            // counts as not done.
            case 1004:
                BluetoothConnectService service = BluetoothConnectService.getInstance();
                boolean isSyncSleepOk = false;
                if (service != null) {
                    isSyncSleepOk = service.isSyncSleepOk();
                }
                if (isSyncSleepOk) {
                    state = BleConnectState.LEISURE;
                } else {
                    state = BleConnectState.SYNCING;
                }
                break;
            case 1003:
                state = BleConnectState.DISCONNECTED;
                break;
            // The title returns to the idle sync time only when no pull refresh was running.
            // Otherwise the running refresh is closed and the title is left for the later UI_RESET
            // event.
            case 1005:
            case 1006:
            case 1007:
                if (ptrRefreshComplete()) {
                    state = BleConnectState.LEISURE;
                } else {
                    return;
                }
                break;
            case 1008:
                state = BleConnectState.UNOPENED;
                break;
            default:
                break;
        }

        setBleConnectState(state);
    }

    /**
     * Returns true only when no pull refresh cycle is running; otherwise it closes the header if
     * it is still refreshing and returns false. In both cases any pending dynamic-rate timer is
     * cancelled, so it cannot close a later refresh.
     */
    private boolean ptrRefreshComplete() {
        boolean isRefreshReady = false;

        if (isRefreshUiReset) {
            isRefreshReady = true;
        } else {
            if (ptrDeviceData.isRefreshing()) {
                ptrDeviceData.refreshComplete();
            }

        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        return isRefreshReady;
    }

    private void syncData() {
        // Yc bands sync only sport and sleep, through the Yc command queue. Other bands post a
        // channel event and request past data, and their dynamic-rate page syncs through
        // syncPastDynamicRate.
        int currentFragmentType = getCurrentFragmentType();
        if (BandTypeUtils.isYcBand()) {
            CommandPacket packet = null;
            switch (currentFragmentType) {
                case 0:
                    packet = new CommandPacket(null, YcCommandManager.CMD_SYNC_STEP);
                    break;
                case 1:
                    packet = new CommandPacket(null, YcCommandManager.CMD_SYNC_SLEEP);
                    break;
                default:
                    break;
            }
            insertTTCmdQueue(packet);
        } else {
            switch (currentFragmentType) {
                case 0:
                    sendSyncDataEvent(8196);
                    PastDataSync.getPastSteps();
                    break;
                case 1:
                    sendSyncDataEvent(8197);
                    PastDataSync.getPastSleep();
                    break;
                case 4:
                    syncPastDynamicRate();
                    break;
                default:
                    break;
            }
        }
    }

    private void syncPastDynamicRate() {
        PastDataSync.getPastDynamicRate();
        // No completion event is awaited here: after 3000 ms on the main thread the timer calls
        // ptrRefreshComplete to close the header. Binding to DESTROY stops the timer if the
        // fragment is destroyed first.
        mSubscription = Observable.timer(3000, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ptrRefreshComplete();
                    }
                });
    }

    /**
     * Packets go into the shared YcCommandManager queue in argument order.
     */
    private void insertTTCmdQueue(CommandPacket... commandPackets) {
        if (commandPackets != null) {
            YcCommandManager ttCommandManager = YcCommandManager.getInstance();
            for (CommandPacket packet : commandPackets) {
                ttCommandManager.insertCmdQueue(packet);
            }
        }
    }

    public void sendSyncDataEvent(int channelNumber) {
        ChannelDataEvent channelDataEvent = new ChannelDataEvent(channelNumber, null);
        // The event carries only the channel number, with no payload.
        EventPoster.postBleCmd(channelDataEvent);
    }

    private void setBleConnectState(BleConnectState connectionStatus) {
        String status = null;

        // LEISURE shows the time since the last record instead of a fixed label, so it returns
        // early. Unmatched states leave status null, and setTitleBleConnectStatus ignores null.
        switch (connectionStatus) {
            case CONNECTING:
                status = getString(R.string.ble_state_connecting);
                break;
            case DISCONNECTED:
                status = getString(R.string.ble_state_disconnected);
                break;
            case SYNCING:
                status = getString(R.string.ble_state_synchronizing);
                break;
            case LEISURE:
                updateSyncTime();
                return;
            case UNBOUND:
                status = getString(R.string.ble_state_unpaired);
                break;
            case UNOPENED:
                status = getString(R.string.bluetooth_unopened);
                break;
            default:
                break;
        }

        setTitleBleConnectStatus(status);
    }

    private void setTitleBleConnectStatus(String status) {
        // Empty text is ignored so a null status never clears the line, and setText is skipped
        // when the text already matches.
        if (!TextUtils.isEmpty(status)) {
            if (!TextUtils.equals(status, tvDeviceDataStatus.getText().toString())) {
                tvDeviceDataStatus.setText(status);
            }
        }
    }

    private void updateBleConnectStatus() {
        // When connected, the status line shows data age; otherwise the connection state is
        // resolved and shown.
        if (BleServiceUtils.isConnected()) {
            updateSyncTime();
        } else {
            updateBleConnectState();
        }
    }

    /**
     * Does nothing when not connected. On a Yc band, the sport and sleep pages show syncing until
     * their sync is reported done. Otherwise the text is the age of the newest stored record: its
     * date, or its end date for dynamic rate; sleep passes true to getBetweenTime. With no record,
     * syncTime stays null and the text is cleared.
     */
    private void updateSyncTime() {
        if (BleServiceUtils.isConnected()) {
            String syncTime = null;
            int currentFragmentType = getCurrentFragmentType();
            switch (currentFragmentType) {
                case 0:
                    if (BandTypeUtils.isYcBand() && !BleStatusHelper.isStepSyncOk()) {
                        setBleConnectState(BleConnectState.SYNCING);
                        return;
                    }

                    SportRecord lastSprotRecord = mSportRecordDao.getLatelySportRecord();
                    if (lastSprotRecord != null) {
                        syncTime = DateUtils2.getBetweenTime(lastSprotRecord.getDate(), false);
                    }
                    break;

                case 1:
                    if (BandTypeUtils.isYcBand() && !BleStatusHelper.isSleepSyncOk()) {
                        setBleConnectState(BleConnectState.SYNCING);
                        return;
                    }

                    SleepRecord lastSleepRecord = mSleepRecordDao.getLatelySleepRecord();
                    if (lastSleepRecord != null) {
                        syncTime = DateUtils2.getBetweenTime(lastSleepRecord.getDate(), true);
                    }
                    break;
                case 2:
                    RateRecord lastRateRecord = mRealRateRecordDao.getLastRateRecord();
                    if (lastRateRecord != null) {
                        syncTime = DateUtils2.getBetweenTime(lastRateRecord.getDate(), false);
                    }
                    break;
                case 3:
                    Blood lastBloodRecord = mBloodRecordDao.getLastBloodRecord();
                    if (lastBloodRecord != null) {
                        syncTime = DateUtils2.getBetweenTime(lastBloodRecord.getDate(), false);
                    }
                    break;
                case 4:
                    DynamicRateRecord lastDynamicRateRecord = mDynamicRateRecordDao.getLastDynamicRateRecord();
                    if (lastDynamicRateRecord != null) {
                        syncTime = DateUtils2.getBetweenTime(lastDynamicRateRecord.getEndDate(), false);
                    }
                    break;
                default:
                    LogUtils.logDebug("not match fragment type");
                    break;
            }

            // The connection is checked again after the database reads; if it dropped in the
            // meantime, the connection state is shown instead of a sync time.
            if (BleServiceUtils.isConnected()) {
                tvDeviceDataStatus.setText(syncTime);
            } else {
                updateBleConnectState();
            }
        }
    }

    private void setDeviceDataTitle() {
        String title = null;
        int currentFragmentType = getCurrentFragmentType();
        // Types 2 and 4 both get the heart-rate title; type -1 (no pages) sets a null title.
        switch (currentFragmentType) {
            case 0:
                title = getString(R.string.sport);
                break;
            case 1:
                title = getString(R.string.sleep);
                break;
            case 2:
                title = getString(R.string.heart_rate);
                break;
            case 3:
                title = getString(R.string.blood_pressure);
                break;
            case 4:
                title = getString(R.string.heart_rate);
                break;
            default:
                LogUtils.logDebug("not match fragment type");
                break;
        }

        tvDeviceDataName.setText(title);
    }

    private void updateBleConnectState() {
        // Maps the status from BleServiceUtils onto a title state; unmatched statuses change
        // nothing.
        switch (BleServiceUtils.getBleConnectionStatus()) {
            case BleServiceUtils.STATUS_BT_DISABLED:
                // Later calls skip the request and only update the title.
                if (isShowBluetooth) {
                    openBluetooth();
                    isShowBluetooth = false;
                }
                setBleConnectState(BleConnectState.UNOPENED);
                break;
            case BleServiceUtils.STATUS_NO_BOUND_DEVICE:
                setBleConnectState(BleConnectState.UNBOUND);
                break;
            case BleServiceUtils.STATUS_DISCONNECTED:
                setBleConnectState(BleConnectState.DISCONNECTED);
                // When disconnected or not running, the connect service is also started in addition
                // to updating the title.
                BleServiceUtils.startBluetoothConnectService(getContext());
                break;
            case BleServiceUtils.STATUS_LEISURE:
                setBleConnectState(BleConnectState.LEISURE);
                break;
            case BleServiceUtils.STATUS_CONNECTING:
                setBleConnectState(BleConnectState.CONNECTING);
                break;
            case BleServiceUtils.STATUS_SERVICE_NOT_RUNNING:
                setBleConnectState(BleConnectState.CONNECTING);
                BleServiceUtils.startBluetoothConnectService(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void skipUserDataParticulars() {
        Intent dataParticular = new Intent();
        dataParticular.setClass(getContext(), UserHistoryDataActivity.class);

        int currentFragmentType = getCurrentFragmentType();
        // The history screen receives the numeric page type, which is -1 when there are no pages.
        dataParticular.putExtra("user_data_type", currentFragmentType);
        startActivity(dataParticular);
    }

    private void openBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The result comes back to onActivityResult under REQUEST_ENABLE_BT.
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    private void setRunVisibilityforLocal() {
        // The run button stays visible only when LocaleUtils.isSimplified returns true.
        if (!LocaleUtils.isSimplified()) {
            btnRun.setVisibility(View.GONE);
        }
    }

    /**
     * Before initLazyView has created the adapter, only the page list is rebuilt.
     */
    private void notifyDeviceDataFragmentChanged() {
        updateDeviceDataFragment();
        if (mDeviceDataFragmentAdapter != null) {
            mDeviceDataFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The rebuild order fixes page indices: sport is 0 and sleep is 1. Band checks then run in
     * this order, and the first match wins: blood pressure, real-time rate or dynamic rate adds
     * one page at 2, while BpHr adds dynamic rate at 2 and blood pressure at 3. Other bands get
     * only two pages.
     */
    private void updateDeviceDataFragment() {
        mFragemntList.clear();

        if (mDeviceSportFragment == null) {
            mDeviceSportFragment = DeviceSportFragment.newInstance();
        }
        // The change listeners are set again on every rebuild, including for reused pages.
        mDeviceSportFragment.setYcStepChangeListener();
        mFragemntList.add(mDeviceSportFragment);

        if (mDeviceSleepFragment == null) {
            mDeviceSleepFragment = DeviceSleepFragment.newInstance();
        }
        mDeviceSleepFragment.setYcSleepChangeListener();
        mFragemntList.add(mDeviceSleepFragment);

        if (BandTypeUtils.isBpBand()) {
            mFragemntList.add(DeviceBloodPressureFragment.newInstance());
        } else if (BandTypeUtils.isRealRateBand()) {
            mFragemntList.add(DeviceRealRateFragment.newInstance());
        } else if (BandTypeUtils.isDynamicRateBand()) {
            mFragemntList.add(DeviceDynamicRateFragment.newInstance());
        } else if (BandTypeUtils.isBpHrBand()) {
            mFragemntList.add(DeviceDynamicRateFragment.newInstance());
            mFragemntList.add(DeviceBloodPressureFragment.newInstance());
        }
    }

    /**
     * Maps the current page's class to its type. Returns -1 when the list is empty or the class
     * matches none, and relies on getCurrentItem lying within the list.
     */
    private int getCurrentFragmentType() {
        int fragmentType = -1;

        if (mFragemntList.size() > 0) {
            int currentItem = deviceDataViewpager.getCurrentItem();
            Fragment currentFragment = mFragemntList.get(currentItem);
            if (currentFragment instanceof DeviceSportFragment) {
                fragmentType = 0;
            } else if (currentFragment instanceof DeviceSleepFragment) {
                fragmentType = 1;
            } else if (currentFragment instanceof DeviceBloodPressureFragment) {
                fragmentType = 3;
            } else if (currentFragment instanceof DeviceDynamicRateFragment) {
                fragmentType = 4;
            } else if (currentFragment instanceof DeviceRealRateFragment) {
                fragmentType = 2;
            }
        }

        return fragmentType;
    }
}
