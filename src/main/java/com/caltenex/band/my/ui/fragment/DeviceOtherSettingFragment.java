/*
 * Settings screen for a paired band that shows and changes the time format, dominant hand, quick
 * view, sedentary reminder, device language, weather push and weather city. A user choice becomes
 * either a ChannelDataEvent posted through EventPoster or a CommandPacket queued in
 * YcCommandManager, depending on the band type. A ChannelDataEvent send and the dialog choices
 * also open a progress dialog. For most settings the value is saved to AppPreferences, and the
 * label refreshed, only when the matching send event comes back on the EventBus. The pending
 * choice waits in mSwicthPosition or mDeviceLanguageType between the click and that event. Sync
 * events from the band overwrite preferences and labels, and a connection change resets the
 * controls from preferences.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.bond.PushDataManager;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.b.DialConverter;
import com.caltenex.band.my.ble.yc.b.DominantHandConverter;
import com.caltenex.band.my.ble.yc.b.MetricUnitConverter;
import com.caltenex.band.my.ble.yc.b.TimeSystemConverter;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.DeviceLanguageSendEvent;
import com.caltenex.band.my.event.DeviceLanguageSyncEvent;
import com.caltenex.band.my.event.DominantHandSendEvent;
import com.caltenex.band.my.event.FindDeviceEvent;
import com.caltenex.band.my.event.IntEvent;
import com.caltenex.band.my.event.LevelEvent;
import com.caltenex.band.my.event.QuickViewSendEvent;
import com.caltenex.band.my.event.SedentaryReminderSendEvent;
import com.caltenex.band.my.event.StringFlagEvent;
import com.caltenex.band.my.event.TimeStyleSendEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.location.LocationHelper;
import com.caltenex.band.my.ui.activity.GsensorCalibrationActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.LanguageChooceDialog;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.CityFormatUtils;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.LanguageUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.trello.rxlifecycle.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The layout holds two setting areas and only one is shown; initLazyView picks it by band type,
 * and every control except the tt find button lives in the mo area.
 */
public class DeviceOtherSettingFragment extends CrpBaseFragment {

    @BindView(R.id.mo_setting_area)
    RelativeLayout moSettingArea;
    @BindView(R.id.tt_setting_area)
    RelativeLayout ttSettingArea;
    @BindView(R.id.sbtn_quick_view)
    SwitchButton sbtnQuickView;
    @BindView(R.id.sbtn_weather)
    SwitchButton sbtnWeather;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_weather_des)
    TextView tvWeatherDes;
    @BindView(R.id.location)
    RelativeLayout location;
    @BindView(R.id.weather_info)
    RelativeLayout weatherInfo;
    @BindView(R.id.sedentary_reminder)
    RelativeLayout sedentaryReminder;
    @BindView(R.id.sbtn_sedentary_reminder)
    SwitchButton sbtnSedentaryReminder;
    @BindView(R.id.time_system)
    RelativeLayout timeSystem;
    @BindView(R.id.tv_time_system)
    TextView tvTimeSystem;
    @BindView(R.id.dominant_hand)
    RelativeLayout dominantHand;
    @BindView(R.id.tv_dominant_hand)
    TextView tvDominantHand;
    @BindView(R.id.gsensor_calibration)
    LinearLayout gsensorCalibration;
    @BindView(R.id.device_language)
    RelativeLayout deviceLanguage;
    @BindView(R.id.tv_device_language)
    TextView tvDeviceLanguage;

    /**
     * Index 0 is the twelve-hour label and 1 the twenty-four-hour label; that same index is stored
     * as the time-system preference and sent as the second byte of the 0x07 content.
     */
    private String[]        mTimeSystems     = null;
    private String[]        mDominantHands   = null;
    private PushDataManager bleConnectDataManager;
    /**
     * Item picked in the last single-choice dialog, read later by the time-style and dominant-hand
     * send handlers, so only one dialog result can be pending at a time.
     */
    private int             mSwicthPosition;
    /**
     * Wheel index picked in the language dialog, saved only once DeviceLanguageSendEvent arrives.
     */
    private int             mDeviceLanguageType;

    /**********选择对话框类型**********/
    private static final int TIME_SYSTEM_TYPE   = 1;
    /**
     * Passed as the type argument of setChooceDialog to decide which command the chosen item
     * builds.
     */
    private static final int DOMINANT_HAND_TYPE = 2;

    public static DeviceOtherSettingFragment newInstance() {
        Bundle                    args     = new Bundle();
        DeviceOtherSettingFragment fragment = new DeviceOtherSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_setting, container, false);
        ButterKnife.bind(this, view);
        // Registration here pairs with the unregister in onDestroyView, so subscriber methods only
        // run while the bound views exist.
        EventBus.getDefault().register(this);
        // Built here rather than in field initialisers because getString needs an attached
        // fragment; the array order fixes the 0/1 codes used throughout.
        mTimeSystems     = new String[]{
                getString(R.string.twelve_hour), getString(R.string.twenty_four_hour)
        };
        mDominantHands   = new String[]{
                getString(R.string.left_hand), getString(R.string.right_hand)
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any progress dialog still open for a command whose reply never came before the
        // view went away.
        hideProgress();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView();
    }

    protected void initLazyView() {
        // Non-Yc bands and YcXy bands get the full settings area; any other Yc band gets only the
        // tt area. bleConnectDataManager is assigned only in this first branch.
        if (!BandTypeUtils.isYcBand() || BandTypeUtils.isYcXyBand()) {
            // 切换显示的布局样式
            moSettingArea.setVisibility(View.VISIBLE);
            ttSettingArea.setVisibility(View.GONE);
            bleConnectDataManager = PushDataManager.getInstance(getContext());
            // En bands hide the weather info, location row and weather description.
            if (BandTypeUtils.isEnBand()) {
                weatherInfo.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                tvWeatherDes.setVisibility(View.GONE);
            }
            // Each init step reads preferences to fill its control, and some also post a GET
            // request whose reply arrives later as a sync event.
            initTimeSystem();
            initDominantHand();
            initQuickView();
            initSedentaryReminder();
            initDeviceLanguage();
            initPushWeatherState();
            setGsensorCalibrationVisibility();
            setWeatherLocationCity();
        } else {
            moSettingArea.setVisibility(View.GONE);
            ttSettingArea.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        // For any connect state other than 1002, the progress dialog is closed and every control
        // is reloaded from AppPreferences, discarding a choice the band never confirmed.
        if (event.state != 1002) {
            hideProgress();
            setTimeSystem(mTimeSystems[getTimeSystemCode()]);
            setDominantHand(-1);
            setQuickViewState();
            setSedentaryReminder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindDeviceEvent(FindDeviceEvent event) {
        // Waits 1500 ms on a new thread and then hides the "finding device" progress on the main
        // thread, so the dialog stays up for that time after the FindDeviceEvent. bindUntilEvent
        // drops the hide if the fragment is destroyed first.
        Observable.just(1500).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer timeOut) {
                try {
                    Thread.sleep(timeOut);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only printed; true is still returned, so the dialog
                    // is still hidden.
                    e.printStackTrace();
                }
                return true;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        hideProgress();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceTimeStyleSendEvent(TimeStyleSendEvent event) {
        // mSwicthPosition was set by setChooceDialog; the preference changes only now that the
        // band has confirmed, e.g. choosing index 0 shows and stores the twelve-hour label.
        setTimeSystem(mTimeSystems[mSwicthPosition]);
        AppPreferences.setTimeSystem(mSwicthPosition);
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceQuickViewSendEvent(QuickViewSendEvent event) {
        // The switch already shows the new state set by the user, so its current value is what
        // gets stored.
        AppPreferences.setDeviceQuickView(sbtnQuickView.isChecked());
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceDominantHandSyncEvent(LevelEvent event) {
        // level indexes mDominantHands. A level outside the array range is ignored.
        if (event.level >= 0 && event.level < mDominantHands.length) {
            setDominantHand(event.level);
            AppPreferences.setDominantHand(event.level);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceDominantHandSendEvent(DominantHandSendEvent event) {
        hideProgress();
        // Same pending index as the time-style reply, since both come from setChooceDialog.
        setDominantHand(mSwicthPosition);
        AppPreferences.setDominantHand(mSwicthPosition);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceSedentaryReminderSyncEvent(IntEvent event) {
        // The reply to the GET_SEDENTARY_REMINDER request: 1 means on, and any other value means
        // off.
        AppPreferences.setSedentaryReminder(event.value == 1);
        setSedentaryReminder();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceSedentaryReminderSendEvent(SedentaryReminderSendEvent event) {
        AppPreferences.setSedentaryReminder(sbtnSedentaryReminder.isChecked());
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceLanguageSyncEvent(DeviceLanguageSyncEvent event) {
        byte[] contentByte = event.data;
        if (contentByte != null && contentByte.length > 0) {
            // Java sign-extends the byte, so a first byte of 0x80 or more becomes negative and
            // setDeviceLanguage then shows the saved language instead.
            int languageType = contentByte[0];
            setDeviceLanguage(languageType);
            LanguageUtils.saveDeviceLanguageType(languageType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceLanguageSendEvent(DeviceLanguageSendEvent event) {
        hideProgress();
        setDeviceLanguage(mDeviceLanguageType);
        LanguageUtils.saveDeviceLanguageType(mDeviceLanguageType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooceCityEvent(StringFlagEvent event) {
        // Events with a false flag, like the one this fragment posts when it opens the city
        // chooser, are ignored; only a true flag saves and shows the new city.
        if (event.flag) {
            AppPreferences.setWeatherLocationCity(event.text);
            setWeatherLocationCity();
            // After the city changes, YcXy bands get a queued CommandPacket with cmd 0x13, while
            // other bands have their weather pushed through PushDataManager.
            if (BandTypeUtils.isYcXyBand()) {
                CommandPacket commandPacket = new CommandPacket();
                commandPacket.setCmd(0x13);
                sendYcBleCmd(commandPacket);
            } else {
                bleConnectDataManager.pushWeatherInfo(false);
            }
        }
    }

    @OnClick({R.id.find_device, R.id.time_system, R.id.dominant_hand, R.id.device_language, R.id.tv_gseneor_calibration,
            R.id.location, R.id.tt_find_device})
    public void onClick(View view) {
        // Every button on this screen does nothing while BleServiceUtils.isLeisure() returns
        // false.
        if (!BleServiceUtils.isLeisure()) {
            return;
        }

        switch (view.getId()) {
            case R.id.time_system:
                int timeSystem = getTimeSystemCode();
                setChooceDialog(getString(R.string.chooce_time_style), mTimeSystems, timeSystem, TIME_SYSTEM_TYPE);
                break;
            case R.id.dominant_hand:
                int dominantHand = AppPreferences.getDominantHand();
                setChooceDialog(getString(R.string.dominant_hand), mDominantHands, dominantHand, DOMINANT_HAND_TYPE);
                break;
            case R.id.find_device:
                //            发送寻找手环的指令
                if (BandTypeUtils.isYcXyBand()) {
                    findYcBand();
                } else {
                    // Flag 8198 with no content is sent, and the progress dialog stays up until
                    // onFindDeviceEvent hides it.
                    ChannelDataEvent channelDataEvent = new ChannelDataEvent(8198, null);
                    sendBleCmd(channelDataEvent, getString(R.string.finding_device));
                }
                break;
            case R.id.device_language:
                int deviceLanguageType = LanguageUtils.getDeviceLanguageType();
                LanguageChooceDialog languageChooceDialog = new LanguageChooceDialog(getContext(), deviceLanguageType);
                languageChooceDialog.setConfirmClickListener(new LanguageChooceDialog.OnClickListener() {
                    @Override
                    public void onClick(LanguageChooceDialog dialog) {
                        // The wheel's current index is used directly as the language code, e.g.
                        // index 3 sends the single byte 0x03 under SET_LANG.
                        int languageType = dialog.getWvLanguage().getCurrentItem();
                        mDeviceLanguageType = languageType;
                        byte[] content = new byte[1];
                        content[0] = (byte) languageType;
                        ChannelDataEvent channelDataEvent = new ChannelDataEvent(BleConstant.SET_LANG, content);
                        sendBleCmd(channelDataEvent, getString(R.string.switch_device_language));
                        dialog.dismiss();
                    }
                });
                languageChooceDialog.show();
                break;
            case R.id.tv_gseneor_calibration:
                startActivity(new Intent(getContext(), GsensorCalibrationActivity.class));
                break;
            case R.id.location:
                // Posts the displayed city with flag false after opening the chooser; this
                // fragment's own onChooceCityEvent ignores that flag.
                start(CityChooceFragment.newInstance());
                EventPoster.postEvent(new StringFlagEvent(tvLocation.getText().toString(), false));
                break;
            // 耀功能下的寻找手环功能
            case R.id.tt_find_device:
                // The tt area's find button always goes through the Yc command queue.
                findYcBand();
                break;
        }
    }

    private void initTimeSystem() {
        // The time-format row is shown only for the simplified locale.
        if (!LocaleUtils.isSimplified()) {
            timeSystem.setVisibility(View.GONE);
        } else {
            setTimeSystem(mTimeSystems[getTimeSystemCode()]);
        }
    }

    private void findYcBand() {
        CommandPacket commandPacket = new CommandPacket(YcCommandManager.CMD_FIND_BAND);
        sendYcBleCmd(commandPacket);
    }

    private void initQuickView() {
        setQuickViewState();
        sbtnQuickView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A true result means the band is disconnected and the switch was already flipped
                // back, so nothing is sent.
                boolean result = setCheckableforBleConnectState(isChecked, sbtnQuickView);
                if (!result) {
                    // YcXy bands save the preference at once and queue CMD_USER_INFO_QUICK_VIEW.
                    // Other bands send flag 8194 with content {0x08, 1 or 0} and save on
                    // QuickViewSendEvent, e.g. turning it on sends {0x08, 0x01}.
                    if (BandTypeUtils.isYcXyBand()) {
                        AppPreferences.setDeviceQuickView(isChecked);
                        CommandPacket commandPacket = new CommandPacket(YcCommandManager.CMD_USER_INFO_QUICK_VIEW);
                        sendYcBleCmd(commandPacket);
                    } else {
                        byte[] content = new byte[2];
                        content[0] = 0x08;
                        content[1] = ((byte) (isChecked ? 1 : 0));
                        String status = isChecked ? getString(R.string.open) : getString(R.string.close);
                        String toastDes = String.format(getString(R.string.switch_quick_view), status);
                        ChannelDataEvent channelDataEvent = new ChannelDataEvent(8194, content);
                        sendBleCmd(channelDataEvent, toastDes);
                    }
                }
            }
        });
    }

    private void initSedentaryReminder() {
        if (!BandTypeUtils.isSedentaryReminder()) {
            sedentaryReminder.setVisibility(View.GONE);
        } else {
            // Shows the stored state first; the GET_SEDENTARY_REMINDER reply later overwrites it
            // through onBleDeviceSedentaryReminderSyncEvent.
            setSedentaryReminder();
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.GET_SEDENTARY_REMINDER, null));
            sbtnSedentaryReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    boolean result = setCheckableforBleConnectState(isChecked, sbtnSedentaryReminder);
                    if (!result) {
                        // One byte, 1 for on and 0 for off; the preference is saved only by
                        // onBleDeviceSedentaryReminderSendEvent.
                        ChannelDataEvent channelDataEvent = new ChannelDataEvent(BleConstant.SET_SEDENTARY_REMINDER,
                                new byte[]{(byte) (isChecked ? 1 : 0)});
                        String status = getStatusOfCheched(isChecked);
                        String toastDes = String.format(getString(R.string.switch_sedentary_reminder), status);
                        sendBleCmd(channelDataEvent, toastDes);
                    }
                }
            });
        }
    }

    private String getStatusOfCheched(boolean isChecked) {
        return isChecked ? getString(R.string.open) : getString(R.string.close);
    }

    private void initDominantHand() {
        //仅 Xyp 与 YcXy 手环显示左右手设置
        if (BandTypeUtils.isXypBand() || BandTypeUtils.isYcXyBand()) {
            // The label starts from the stored preference. Only Xyp bands that are not YcXy ask
            // the band with GET_HAND_MODE, whose reply comes back as a LevelEvent.
            setDominantHand(-1);
            if (!BandTypeUtils.isYcXyBand()) {
                EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.GET_HAND_MODE, null));
            }
        } else {
            dominantHand.setVisibility(View.GONE);
        }
    }

    private void initDeviceLanguage() {
        // The language row is shown only for En bands outside the simplified locale.
        if (LocaleUtils.isSimplified() || !BandTypeUtils.isEnBand()) {
            deviceLanguage.setVisibility(View.GONE);
        } else {
            // Passing -1 shows the saved language until the GET_LANG reply comes back in
            // onBleDeviceLanguageSyncEvent.
            setDeviceLanguage(-1);
            EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.GET_LANG, null));
        }
    }

    /**
     * Tapping the already checked item only closes the dialog. Any other item is stored in
     * mSwicthPosition, sent, and shown as progress. For example, going from 24-hour (1) to 12-hour
     * (0) on a non-YcXy band posts flag 8194 with {0x07, 0x00}.
     */
    public void setChooceDialog(String title, String[] items, final int checkedItem, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String progressText = null;
                if (which != checkedItem) {
                    // channelFlag and content are used only on the non-YcXy path; YcXy bands build
                    // their own packets from which.
                    int channelFlag = -1;
                    byte[] content = null;
                    mSwicthPosition = which;
                    if (type == TIME_SYSTEM_TYPE) {
                        channelFlag = 8194;
                        content = new byte[]{0x07, (byte) mSwicthPosition};
                        progressText = getString(R.string.switch_time_style);
                    } else if (type == DOMINANT_HAND_TYPE) {
                        channelFlag = BleConstant.SET_HAND_MODE;
                        content = new byte[]{(byte) which};
                        progressText = getString(R.string.switch_dominant_hand);
                    }
                    //手环切换手势适配
                    boolean isYcXyBand = BandTypeUtils.isYcXyBand();
                    if (isYcXyBand) {
                        if (type == TIME_SYSTEM_TYPE) {
                            switchYcTimeSystem(which);
                        } else if (type == DOMINANT_HAND_TYPE) {
                            switchYcDominantHand(which);
                        }
                    } else {
                        ChannelDataEvent channelDataEvent = new ChannelDataEvent(channelFlag, content);
                        EventPoster.postBleCmd(channelDataEvent);
                    }
                    // Progress is shown on both paths and is hidden by the matching send event or
                    // by a connection-state change.
                    showProgress(progressText);
                }
            }
        });
        builder.show();
    }

    /**
     * 耀手势修改时间格式
     */
    private void switchYcTimeSystem(int which) {
        // Command 25 carries both the unit and the time format, so the current imperial/metric
        // preference is converted and resent with the new format.
        CommandPacket commandPacket = new CommandPacket();
        commandPacket.setCmd(25);
        int unit = MetricUnitConverter.myMetriceUnitForYc(AppPreferences.isSwitchImperialUnit());
        int timeSystem = TimeSystemConverter.myTimeSystemForYc(which);
        byte[] data = {(byte) unit, (byte) timeSystem};
        commandPacket.setData(data);
        YcCommandManager.getInstance().insertCmdQueue(commandPacket);
    }

    /**
     * 切换惯用手
     */
    private void switchYcDominantHand(int which) {
        // Command 24 carries both the hand and the dial, so the dial is taken from the saved band
        // UI style and resent with the new hand.
        CommandPacket commandPacket = new CommandPacket();
        commandPacket.setCmd(24);
        int dominantHand = DominantHandConverter.myDominantHandForYc(which);
        int bandUiStyle = AppPreferences.getBandUiStyle();
        int dial = DialConverter.myDialForYc(bandUiStyle);
        byte[] data = {(byte) dominantHand, (byte) dial};
        commandPacket.setData(data);
        YcCommandManager.getInstance().insertCmdQueue(commandPacket);
    }

    /**
     * The progress dialog stays up until the matching reply event or a connection-state change
     * hides it.
     */
    private void sendBleCmd(ChannelDataEvent event, String toastDes) {
        EventPoster.postBleCmd(event);
        showProgress(toastDes);
    }

    /**
     * Queued Yc commands open no progress dialog from this helper; callers show one where needed.
     */
    private void sendYcBleCmd(CommandPacket packet) {
        YcCommandManager.getInstance().insertCmdQueue(packet);
    }

    /**
     * Clamps the stored preference into the array's range so it can index mTimeSystems, e.g. a
     * stored -1 gives 0 and a stored 5 gives 1.
     */
    public int getTimeSystemCode() {
        int currentTimeSystem = AppPreferences.getTimeSystem();
        if (currentTimeSystem < 0) {
            currentTimeSystem = 0;
        }
        if (currentTimeSystem >= mTimeSystems.length) {
            currentTimeSystem = mTimeSystems.length - 1;
        }
        return currentTimeSystem;
    }

    /**
     * When disconnected, the switch is set back to its old state without firing its listener and
     * true is returned; callers send a command only on false.
     */
    private boolean setCheckableforBleConnectState(boolean isChecked, SwitchButton switchButton) {
        boolean result;
        if (!BleServiceUtils.isConnected()) {
            switchButton.setCheckedNoEvent(!isChecked);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private void setWeatherLocationCity() {
        if (LocaleUtils.isSimplified()) {
            // Runs only for the simplified locale. A saved city is emitted directly; otherwise a
            // location request starts, is stopped on the first fix, and that fix's city is
            // emitted. The result is formatted and shown on the main thread and dropped after
            // DESTROY.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    String city = AppPreferences.getWeatherLocationCity();
                    if (TextUtils.isEmpty(city)) {
                        LocationHelper.getInstance().startLocation(getContext(), new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation location) {
                                LocationHelper.getInstance().stopLocation();
                                String city = location.getCity();
                                subscriber.onNext(city);
                                subscriber.onCompleted();
                            }
                        }, true);
                    } else {
                        subscriber.onNext(city);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String city) {
                            setLocationCity(CityFormatUtils.formatLocationCity(city));
                        }
                    });
        }
    }

    private void setLocationCity(String city) {
        LogUtils.d("location: " + city);
        // An empty city leaves the previous label in place.
        if (!TextUtils.isEmpty(city)) {
            tvLocation.setText(city);
        }
    }

    private void setTimeSystem(String timeSystem) {
        tvTimeSystem.setText(timeSystem);
    }

    private void initPushWeatherState() {
        boolean isPush = AppPreferences.isPushWeatherInfo();
        // Setting the state without an event keeps the listener from firing during initialisation.
        sbtnWeather.setCheckedNoEvent(isPush);
        sbtnWeather.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean mSetSwitchFlag = setCheckableforBleConnectState(isChecked, sbtnWeather);
                // The weather switch only changes the local preference; no command is sent here.
                if (!mSetSwitchFlag) {
                    AppPreferences.setPushWeatherInfo(isChecked);
                }
            }
        });
    }

    private void setQuickViewState() {
        boolean isDeviceQuickView = AppPreferences.isDeviceQuickView();
        sbtnQuickView.setCheckedNoEvent(isDeviceQuickView);
    }

    private void setSedentaryReminder() {
        boolean isSedentaryReminder = AppPreferences.isSedentaryReminder();
        sbtnSedentaryReminder.setCheckedNoEvent(isSedentaryReminder);
    }

    private void setDominantHand(int type) {
        // A negative type means "show the stored preference".
        if (type < 0){
            type = AppPreferences.getDominantHand();
        }
        tvDominantHand.setText(mDominantHands[type]);
    }

    private void setDeviceLanguage(int languageType) {
        String language;
        // A negative type shows the saved device language; otherwise the name is looked up for the
        // given type.
        if (languageType < 0) {
            language = LanguageUtils.getDeviceLanguage();
        } else {
            language = LanguageUtils.getLanguageOfType(getContext(), languageType);
        }
        tvDeviceLanguage.setText(language);
    }

    private void setGsensorCalibrationVisibility() {
        // Calibration is offered only for the simplified locale, a connected band and a non-Yc
        // band. INVISIBLE keeps its space in the layout, unlike GONE.
        if (LocaleUtils.isSimplified() && BleServiceUtils.isConnected() && !BandTypeUtils.isYcBand()) {
            gsensorCalibration.setVisibility(View.VISIBLE);
        }else{
            gsensorCalibration.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress(String progressText) {
        // All progress is shown through one dialog held by DialogManager, which hideProgress
        // dismisses.
        DialogManager.showCrpAlertDialog(getContext(), CrpAlertDialog.PROCESS_TYPE, progressText);
    }

    public void hideProgress() {
        DialogManager.dismissCrpDialog();
    }
}
