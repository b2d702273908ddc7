/*
 * Lets the user pick one of three band home-screen styles and sends the choice to the connected
 * band. On creation it fills the preview and thumbnail images for the bound device model, shows
 * the style saved in preferences, reflects the connection state and asks the band for its current
 * style. Replies arrive as EventBus events on the main thread: a sync event applies and stores the
 * band's style, a set event commits the pending choice to preferences, and connection changes roll
 * back an unconfirmed choice. The field mBnadStyle holds the style on screen and is shared by the
 * tap, send and rollback paths.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.CmdPacketBuilder;
import com.caltenex.band.my.ble.yc.b.DialConverter;
import com.caltenex.band.my.ble.yc.b.DominantHandConverter;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.DeviceUiStyleSetEvent;
import com.caltenex.band.my.event.DeviceUiStyleSyncEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手环界面选择
 */
public class DeviceScreenChooceAcivity extends CrpBaseActivity {

    /**
     * Style ids 1 to 3 serve as tap results and as one more than the index into
     * deviceScreenShowRes. They are also the byte sent with SET_BAND_UI, or the input that is
     * converted for Yc/Xy bands.
     */
    public static final int CLASSIC_PORTAIT = 1;
    public static final int MODEN_PORTAIT = 2;
    public static final int CLASSIC_LANDSCAPE = 3;

    @BindView(R.id.screen_ble_state_bar)
    BleStateBar bleStateBar;
    @BindView(R.id.tb_screen_chooce_title)
    TitleBar tbScreenChooceTitle;
    @BindView(R.id.iv_classic_portrait)
    ImageView ivClassicPortrait;
    @BindView(R.id.iv_modern_portrait)
    ImageView ivModernPortrait;
    @BindView(R.id.iv_classic_landscape)
    ImageView ivClassicLandscape;
    @BindView(R.id.iv_device_show)
    ImageView ivDeviceShow;
    @BindView(R.id.screen_cover)
    View screenCover;
    @BindView(R.id.iv_classic_portrait_shadow)
    ImageView ivClassicPortraitShadow;
    @BindView(R.id.iv_modern_portrait_shadow)
    ImageView ivModernPortraitShadow;
    @BindView(R.id.iv_classic_landscape_shadow)
    ImageView ivClassicLandscapeShadow;
    @BindView(R.id.tv_ui_style1)
    TextView tvUiStyle1;
    @BindView(R.id.tv_ui_style2)
    TextView tvUiStyle2;
    @BindView(R.id.tv_ui_style3)
    TextView tvUiStyle3;
    @BindView(R.id.modern_portrait_area)
    FrameLayout modernPortraitArea;
    /**
     * Style currently highlighted, 0 until the first setDeviceViewState call. While it is not
     * positive, setScreenStyle updates the view without sending a command. It can hold values
     * outside 1..3 when the band reports one.
     */
    private int mBnadStyle = 0;
    /**
     * Bound model read once in setupDeviceScreenDes and used only there to choose image resources.
     */
    private int deviceModel;
    private Context context;
    /**
     * Full-size preview drawables, indexed by style minus 1. Entries stay 0 for device models that
     * setupDeviceScreenDes does not handle.
     */
    private int[] deviceScreenShowRes = new int[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_chooce);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        // Registered before initView posts GET_BAND_UI so the reply handlers are in place;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setupTitle();
        // Preview resources must be filled before setScreenStyle, because setDeviceViewState reads
        // deviceScreenShowRes.
        setupDeviceScreenDes();
        // mBnadStyle is still 0 here, so the saved style is only displayed and never sent. A saved
        // value of 0 or less shows style 1.
        setScreenStyle(AppPreferences.getBandUiStyle());
        setBleStateBarState(BleServiceUtils.getBleConnectionStatus());
        // Runs after the state bar so that its firmware check can show the cover again after a
        // leisure state has just hidden it.
        getDeviceScreenUi();
    }

    private void setupTitle() {
        tbScreenChooceTitle.setTitleContent(getString(R.string.device_dial_chooce));
        tbScreenChooceTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        // The back arrow only finishes the activity; a pending, unconfirmed style is neither saved
        // nor reverted here.
        tbScreenChooceTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                DeviceScreenChooceAcivity.this.finish();
            }
        });
    }

    private void setupDeviceScreenDes() {
        // A negative value, model 3, and any other unlisted model leave the previews at 0 and the
        // thumbnails and labels as the layout defines them.
        deviceModel = BandTypeUtils.getBoundDeviceModel();
        if (deviceModel >= 0) {
            switch (deviceModel) {
                // Models 1 and 5 put homepage_2 at index 0 and homepage_1 at index 1, matching the
                // thumbnail order below. The labels are left unchanged.
                case 1:
                case 5:
                    if (!BandTypeUtils.isEnBand()) {
                        deviceScreenShowRes[0] = R.drawable.img_my2_homepage_2;
                        deviceScreenShowRes[1] = R.drawable.img_my2_homepage_1;
                        deviceScreenShowRes[2] = R.drawable.img_my2_homepage_3;
                        ivClassicPortrait.setImageResource(R.drawable.img_screen_2);
                        ivModernPortrait.setImageResource(R.drawable.img_screen_1);
                        ivClassicLandscape.setImageResource(R.drawable.img_screen_3);
                    } else {
                        deviceScreenShowRes[0] = R.drawable.img_my2_homepage_2_en;
                        deviceScreenShowRes[1] = R.drawable.img_my2_homepage_1_en;
                        deviceScreenShowRes[2] = R.drawable.img_my2_homepage_3_en;
                        ivClassicPortrait.setImageResource(R.drawable.img_screen_2_en);
                        ivModernPortrait.setImageResource(R.drawable.img_screen_1_en);
                        ivClassicLandscape.setImageResource(R.drawable.img_screen_3_en);
                    }
                    break;
                case 2:
                case 6:
                case 7:
                    // For firmware variant 2 the labels read classic landscape, modern landscape
                    // and classic portrait for ids 1, 2 and 3.
                    if (BandTypeUtils.getXyModelForFirmwareVersion() == 2) {
                        if (!BandTypeUtils.isEnBand()) {
                            deviceScreenShowRes[0] = R.drawable.img_xy1_homepage_1;
                            ivClassicPortrait.setImageResource(R.drawable.img_screen_xy1_1);
                        } else {
                            deviceScreenShowRes[0] = R.drawable.img_xy1_homepage_1_en;
                            ivClassicPortrait.setImageResource(R.drawable.img_screen_xy1_1_en);
                        }
                        deviceScreenShowRes[1] = R.drawable.img_xy1_homepage_2;
                        deviceScreenShowRes[2] = R.drawable.img_xy1_homepage_3;
                        ivModernPortrait.setImageResource(R.drawable.img_screen_xy1_2);
                        ivClassicLandscape.setImageResource(R.drawable.img_screen_xy1_3);
                        tvUiStyle1.setText(getText(R.string.classic_landscape));
                        tvUiStyle2.setText(getText(R.string.modern_landscape));
                        tvUiStyle3.setText(getText(R.string.classic_portrait));
                        // Leaves the switch here; the else branch reaches the shared break below.
                        break;
                    } else {
                        // Same resources and labels as model 4.
                        if (!BandTypeUtils.isEnBand()) {
                            deviceScreenShowRes[0] = R.drawable.img_xyp_homepage_1;
                            ivClassicPortrait.setImageResource(R.drawable.img_screen_xyp_1);
                            deviceScreenShowRes[1] = R.drawable.img_xyp1_homepage_1_en;
                            ivModernPortrait.setImageResource(R.drawable.img_screen_xyp1_en);
                        } else {
                            deviceScreenShowRes[0] = R.drawable.img_xyp1_homepage_1_en;
                            ivClassicPortrait.setImageResource(R.drawable.img_screen_xyp1_en);
                            deviceScreenShowRes[1] = R.drawable.img_xyp_homepage_2;
                            ivModernPortrait.setImageResource(R.drawable.img_screen_xyp_2);
                        }
                        deviceScreenShowRes[2] = R.drawable.img_xyp_homepage_3;
                        ivClassicLandscape.setImageResource(R.drawable.img_screen_xyp_3);
                        tvUiStyle1.setText(getText(R.string.classic_portrait));
                        tvUiStyle2.setText(getText(R.string.simple_portrait));
                        tvUiStyle3.setText(getText(R.string.classic_landscape));
                    }
                    break;
                // Same resources and labels as the branch of models 2, 6 and 7 that is not variant
                // 2.
                case 4:
                    if (!BandTypeUtils.isEnBand()) {
                        deviceScreenShowRes[0] = R.drawable.img_xyp_homepage_1;
                        ivClassicPortrait.setImageResource(R.drawable.img_screen_xyp_1);
                        deviceScreenShowRes[1] = R.drawable.img_xyp1_homepage_1_en;
                        ivModernPortrait.setImageResource(R.drawable.img_screen_xyp1_en);
                    } else {
                        deviceScreenShowRes[0] = R.drawable.img_xyp1_homepage_1_en;
                        ivClassicPortrait.setImageResource(R.drawable.img_screen_xyp1_en);
                        deviceScreenShowRes[1] = R.drawable.img_xyp_homepage_2;
                        ivModernPortrait.setImageResource(R.drawable.img_screen_xyp_2);
                    }
                    deviceScreenShowRes[2] = R.drawable.img_xyp_homepage_3;
                    ivClassicLandscape.setImageResource(R.drawable.img_screen_xyp_3);
                    tvUiStyle1.setText(getText(R.string.classic_portrait));
                    tvUiStyle2.setText(getText(R.string.simple_portrait));
                    tvUiStyle3.setText(getText(R.string.classic_landscape));
                    break;
                // Model 8 uses the generic thumbnails only when the band is not English; English
                // bands get thumbnails specific to this model.
                case 8:
                    if (!BandTypeUtils.isEnBand()) {
                        deviceScreenShowRes[0] = R.drawable.img_fit750_homepage_1;
                        deviceScreenShowRes[1] = R.drawable.img_fit750_homepage_2;
                        deviceScreenShowRes[2] = R.drawable.img_fit750_homepage_3;
                        ivClassicPortrait.setImageResource(R.drawable.img_screen_1);
                        ivModernPortrait.setImageResource(R.drawable.img_screen_2);
                        ivClassicLandscape.setImageResource(R.drawable.img_screen_3);
                    } else {
                        deviceScreenShowRes[0] = R.drawable.img_fit750_homepage_1_en;
                        deviceScreenShowRes[1] = R.drawable.img_fit750_homepage_2_en;
                        deviceScreenShowRes[2] = R.drawable.img_fit750_homepage_3_en;
                        ivClassicPortrait.setImageResource(R.drawable.img_fit750_screen_1_en);
                        ivModernPortrait.setImageResource(R.drawable.img_fit750_screen_2_en);
                        ivClassicLandscape.setImageResource(R.drawable.img_fit750_screen_3_en);
                    }
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Only bands that are not Yc/Xy are queried here. While connected, firmware other than
     * SECOND_VERSION is refused: the cover is shown and a toast appears. Otherwise the style is
     * requested with GET_BAND_UI.
     */
    private void getDeviceScreenUi() {
        if (!BandTypeUtils.isYcXyBand()) {
            BluetoothConnectService bindConnectService = BluetoothConnectService.getInstance();
            // The firmware check applies only while connected and when the service instance
            // exists. The cover shown here stays until a later setBleStateBarState with
            // STATUS_LEISURE hides it.
            if (bindConnectService != null && bindConnectService.runFirmwareVersion != CmdPacketBuilder.SECOND_VERSION && BleServiceUtils.isConnected()) {
                screenCover.setVisibility(View.VISIBLE);
                ToastUtils.showShort(context, getString(R.string.firmware_version_non_support));
            } else {
                // When disconnected, no dialog is shown, but the request is still posted.
                if (BleServiceUtils.isConnected()) {
                    showProgress(getString(R.string.get_device_ui));
                }
                EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.GET_BAND_UI, null));
            }
        }
    }

    /**
     * Maps connection events onto state-bar states, and unlisted event states become
     * STATUS_LEISURE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        int state;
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
                break;
        }
        // Any state other than STATUS_LEISURE closes a pending dialog and restores the saved preference.
        // This drops a selection the band has not confirmed.
        if (state != BleServiceUtils.STATUS_LEISURE) {
            hideProgress();
            setDeviceViewState(AppPreferences.getBandUiStyle());
        }
        setBleStateBarState(state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceScreenUiSyncEvent(DeviceUiStyleSyncEvent event) {
        // The dialog opened by getDeviceScreenUi is closed even when the reply carries no data.
        hideProgress();
        byte[] bandUiBytes = event.data;
        if (bandUiBytes != null && bandUiBytes.length > 0) {
            // Only the first byte selects the style. It is applied directly, bypassing
            // setScreenStyle, so nothing is sent back to the band; the whole array is then saved.
            setDeviceViewState(bandUiBytes[0]);
            BandDataSaver.saveBandUiStyle(bandUiBytes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceScreenUiSendEvent(DeviceUiStyleSetEvent event) {
        hideProgress();
        // Commits the pending choice: setScreenStyle set mBnadStyle before switchDial sent its
        // command, so the preference now matches the band. Example: saved 1, the user taps
        // landscape, the set event arrives, and the preference becomes 3.
        AppPreferences.setBandUiStyle(mBnadStyle);
    }

    @OnClick({R.id.classic_portrait_area, R.id.modern_portrait_area, R.id.classic_landscape_area})
    public void onClick(View view) {
        // Taps while disconnected are ignored.
        if (BleServiceUtils.isConnected()) {
            int styleId = 0;
            switch (view.getId()) {
                case R.id.classic_portrait_area:
                    styleId = CLASSIC_PORTAIT;
                    break;
                case R.id.modern_portrait_area:
                    styleId = MODEN_PORTAIT;
                    break;
                case R.id.classic_landscape_area:
                    styleId = CLASSIC_LANDSCAPE;
                default:
                    break;
            }
            // Tapping the area already highlighted sends nothing, because setScreenStyle skips an
            // unchanged style.
            setScreenStyle(styleId);
        }
    }

    private void setScreenStyle(int styleId) {
        // Proceeds when nothing is displayed yet or when the style changes. Example: mBnadStyle is
        // 2 and styleId is 3, so switchDial(3) sends the command and the view then shows 3; a
        // repeat tap on 3 does nothing.
        if (mBnadStyle <= 0 || styleId != mBnadStyle) {
            if (styleId <= 0) {
                styleId = 1;
            }
            // Sends only once a style has been displayed, so the first call from initView never
            // writes to the band.
            if (mBnadStyle > 0) {
                switchDial((byte) styleId);
            }
            // The view and mBnadStyle change before the band confirms; a connection event other
            // than leisure reverts them to the saved preference.
            setDeviceViewState(styleId);
        }
    }

    /**
     * Highlights the chosen area through its shadow and shows the matching preview. It is the only
     * place that assigns mBnadStyle.
     */
    private void setDeviceViewState(int style) {
        int showStyle = 0;
        mBnadStyle = style;
        switch (style) {
            case CLASSIC_PORTAIT:
                ivClassicPortraitShadow.setVisibility(View.VISIBLE);
                ivModernPortraitShadow.setVisibility(View.INVISIBLE);
                ivClassicLandscapeShadow.setVisibility(View.INVISIBLE);
                break;
            case MODEN_PORTAIT:
                ivClassicPortraitShadow.setVisibility(View.INVISIBLE);
                ivModernPortraitShadow.setVisibility(View.VISIBLE);
                ivClassicLandscapeShadow.setVisibility(View.INVISIBLE);
                break;
            case CLASSIC_LANDSCAPE:
                ivClassicPortraitShadow.setVisibility(View.INVISIBLE);
                ivModernPortraitShadow.setVisibility(View.INVISIBLE);
                ivClassicLandscapeShadow.setVisibility(View.VISIBLE);
                break;
            // An unknown style leaves the shadows as they were.
            default:
                break;
        }
        // styles 1..3 map to preview images 0..2
        if (style >= 1 && style <= 3) {
            showStyle = style - 1;
        }
        // A style outside 1..3 falls back to index 0. Example: a band byte of 5 shows the first
        // preview while mBnadStyle stays 5.
        ivDeviceShow.setImageResource(deviceScreenShowRes[showStyle]);
    }

    /**
     * Only STATUS_LEISURE hides screenCover; every other state makes it visible.
     */
    private void setBleStateBarState(int state) {
        bleStateBar.setStateBarState(state, getString(R.string.device_dial_chooce));
        if (state == BleServiceUtils.STATUS_LEISURE) {
            screenCover.setVisibility(View.GONE);
        } else {
            screenCover.setVisibility(View.VISIBLE);
        }
    }

    private void switchDial(byte dialId) {
        // Ids reaching here from taps are 1 to 3, so this check passes for them.
        if (dialId >= 0) {
            // Yc/Xy bands take command 24 with the dominant hand first and the dial second, so the
            // saved dominant-hand setting is resent with every dial change. Other bands get
            // SET_BAND_UI carrying the style id as a single byte.
            if (BandTypeUtils.isYcXyBand()) {
                CommandPacket commandPacket = new CommandPacket();
                commandPacket.setCmd(24);
                commandPacket.setData(new byte[]{DominantHandConverter.myDominantHandForYc(AppPreferences.getDominantHand()),
                        DialConverter.myDialForYc(dialId)});
                // Queued with the command manager rather than posted on the bus, unlike the other
                // branch.
                YcCommandManager.getInstance().insertCmdQueue(commandPacket);
            } else {
                EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SET_BAND_UI, new byte[]{dialId}));
            }
            // This dialog is closed by DeviceUiStyleSetEvent or by a connection state other than
            // STATUS_LEISURE.
            showProgress(getString(R.string.set_device_ui_hint));
        }
    }

    /**
     * Shown while a style request or change is pending. hideProgress is called from both reply
     * handlers and from any connection event other than leisure.
     */
    public void showProgress(String descText) {
        DialogManager.showCrpAlertDialog(context, CrpAlertDialog.PROCESS_TYPE, descText);
    }

    public void hideProgress() {
        DialogManager.dismissCrpDialog();
    }

}
