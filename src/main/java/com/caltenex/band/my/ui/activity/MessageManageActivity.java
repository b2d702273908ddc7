/*
 * Lets the user choose which notification types are forwarded to the band, with one switch per
 * type. onCreate binds the views, registers with EventBus, loads each switch from AppPreferences,
 * shows the BLE state and asks the band for the Other setting. Every switch change goes through
 * onCheckedChanged. It undoes the change while the band is busy, otherwise saves the choice. For
 * app switches it also stores messtype and, when notification access is off, shows a dialog. The
 * dialog buttons and onResume later settle that pending switch. EventBus events refresh the state
 * bar and the Other switch, so the activity must stay registered from onCreate to onDestroy.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.OtherMessageSetEvent;
import com.caltenex.band.my.event.ValueEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ContactUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NotificationAccessUtils;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One listener serves every switch, and onCheckedChanged tells them apart by view id, so a new
 * switch needs both a listener in initView and a case there.
 */
public class MessageManageActivity extends CrpBaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sbtn_phone)
    SwitchButton sbtnPhone;
    @BindView(R.id.sbtn_sms)
    SwitchButton sbtnSms;
    @BindView(R.id.sbtn_qq)
    SwitchButton sbtnQq;
    @BindView(R.id.sbtn_wechat)
    SwitchButton sbtnWechat;
    @BindView(R.id.message_ble_state_bar)
    BleStateBar bleStateBar;
    @BindView(R.id.ble_state_line)
    View bleStateLine;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.rl_facabook_area)
    RelativeLayout rlFacabookArea;
    @BindView(R.id.rl_twitter_area)
    RelativeLayout rlTwitterArea;
    @BindView(R.id.rl_whatsapp)
    RelativeLayout rlWhatsapp;
    @BindView(R.id.rl_instagram)
    RelativeLayout rlInstagram;
    @BindView(R.id.rl_qq_area)
    RelativeLayout rlQqArea;
    @BindView(R.id.sbtn_facebook)
    SwitchButton sbtnFacebook;
    @BindView(R.id.sbtn_twitter)
    SwitchButton sbtnTwitter;
    @BindView(R.id.sbtn_whatsapp)
    SwitchButton sbtnWhatsapp;
    @BindView(R.id.sbtn_instagram)
    SwitchButton sbtnInstagram;
    @BindView(R.id.tv_accessibility_hint)
    TextView tvAccessibilityHint;
    @BindView(R.id.sbtn_kakao)
    SwitchButton sbtnKakao;
    @BindView(R.id.rl_kakao)
    RelativeLayout rlKakao;
    @BindView(R.id.sbtn_line)
    SwitchButton sbtnLine;
    @BindView(R.id.rl_line)
    RelativeLayout rlLine;
    @BindView(R.id.sbtn_skype)
    SwitchButton sbtnSkype;
    @BindView(R.id.rl_skype)
    RelativeLayout rlSkype;

    @BindView(R.id.sbtn_other)
    SwitchButton sbtnOther;
    @BindView(R.id.rl_others_area)
    RelativeLayout rlOthersArea;

    /**
     * Code of the app switch the user last turned on while its access outcome is still open; 0
     * means none, and setMessageNotifyState resets it to 0 after using it.
     */
    private int messtype = 0;

    /**
     * Set to this in onCreate and passed to the access checks and dialogs, so it is null until
     * onCreate has run.
     */
    private Context context;
    /**
     * Possible values of messtype; each selects one case in setMessageNotifyState, and 0 matches
     * none of them.
     */
    private static final int WECHAT_TYPE = 1;
    private static final int QQ_TYPE = 2;
    private static final int OTHER_TYPE = 16;
    private static final int FACEBOOK_TYPE = 3;
    private static final int TWITTER_TYPE = 4;
    private static final int WHATSAPP_TYPE = 5;
    private static final int INSTAGRAM_TYPE = 6;
    private static final int KAKAO_TYPE = 7;
    private static final int LINE_TYPE = 8;
    private static final int SKYPE_TYPE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manage);
        // Binding must come before initView and setBleStateBarState, which use the bound fields.
        ButterKnife.bind(this);
        // Registering before syncOthersMessageStatus means any event posted in response to that
        // request already finds this subscriber.
        EventBus.getDefault().register(this);
        context = this;
        initView();
        setBleStateBarState(BleServiceUtils.getBleConnectionStatus());
        syncOthersMessageStatus();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When access is on, this settles a pending switch after a return from the settings
        // screen: the switch named by messtype is checked and saved, and messtype drops to 0. When
        // messtype is 0, nothing changes.
        if (NotificationAccessUtils.isNotificationEnabled(context)) {
            setMessageNotifyState(true);
        } else {
            sbtnQq.setCheckedNoEvent(false);
            sbtnWechat.setCheckedNoEvent(false);
            sbtnFacebook.setCheckedNoEvent(false);
            sbtnTwitter.setCheckedNoEvent(false);
            sbtnWhatsapp.setCheckedNoEvent(false);
            sbtnInstagram.setCheckedNoEvent(false);
            sbtnKakao.setCheckedNoEvent(false);
            sbtnLine.setCheckedNoEvent(false);
            sbtnSkype.setCheckedNoEvent(false);
            sbtnOther.setCheckedNoEvent(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate; a leftover registration would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceOtherMessageSyncEvent(ValueEvent event) {
        LogUtils.d("status: " + event.value);
        // A value of 0 or less turns the switch off, for example 0 gives off and 3 gives on, and
        // missing access forces it off whatever the band reported.
        boolean unread = event.value > 0;
        if (!NotificationAccessUtils.isNotificationEnabled(context)) {
            unread = false;
        }
        // Unlike setCheckedNoEvent, setChecked fires onCheckedChanged. So this also saves the
        // preference and sends SET_OTHER_MESSAGE back, subject to the idle check.
        sbtnOther.setChecked(unread);
    }


    /**
     * Without a threadMode, EventBus calls this on the posting thread, so it must not touch views;
     * for now it only logs.
     */
    @Subscribe
    public void onBleDeviceOtherMessageSendEvent(OtherMessageSetEvent event) {
        LogUtils.d("onBleDeviceOtherMessageSendEvent");

    }

    private void initView() {
        // Loads saved states into the switches with setCheckedNoEvent, so loading neither saves
        // nor sends anything. The flags of rows that stay hidden remain false.
        boolean isPhone = AppPreferences.isPhoneNotification();
        boolean isSms = AppPreferences.isSmsNotification();
        boolean isWechat = AppPreferences.isWechatNotification();
        boolean isOthers = AppPreferences.isOtherNotification();
        boolean isQq = false;
        boolean isFacebook = false;
        boolean isTwitter = false;
        boolean isWhatsapp = false;
        boolean isInstagram = false;
        boolean isKakao = false;
        boolean isLine = false;
        boolean isSkype = false;

        // The band type picks which app rows are shown, and the locale then picks between two
        // groups: Korean shows two rows, every other locale shows three.
        if (BandTypeUtils.isEnBand()) {
            rlFacabookArea.setVisibility(View.VISIBLE);
            rlTwitterArea.setVisibility(View.VISIBLE);
            isFacebook = AppPreferences.isFacebookNotification();
            isTwitter = AppPreferences.isTwitterNotification();
            sbtnFacebook.setCheckedNoEvent(isFacebook);
            sbtnTwitter.setCheckedNoEvent(isTwitter);
            if (LocaleUtils.isKO()) {
                rlKakao.setVisibility(View.VISIBLE);
                rlLine.setVisibility(View.VISIBLE);
                isKakao = AppPreferences.isKakaoNotification();
                isLine = AppPreferences.isLineNotification();
                sbtnKakao.setCheckedNoEvent(isKakao);
                sbtnLine.setCheckedNoEvent(isLine);
            } else {
                rlWhatsapp.setVisibility(View.VISIBLE);
                rlInstagram.setVisibility(View.VISIBLE);
                rlSkype.setVisibility(View.VISIBLE);
                isWhatsapp = AppPreferences.isWhatsappNotification();
                isInstagram = AppPreferences.isInstagramNotification();
                isSkype = AppPreferences.isSkypeNotification();
                sbtnWhatsapp.setCheckedNoEvent(isWhatsapp);
                sbtnInstagram.setCheckedNoEvent(isInstagram);
                sbtnSkype.setCheckedNoEvent(isSkype);
            }

        } else {
            // Other band types show only this row among the optional ones, so of the optional app
            // flags only isQq can become true here.
            rlQqArea.setVisibility(View.VISIBLE);
            isQq = AppPreferences.isQqNotification();
            sbtnQq.setCheckedNoEvent(isQq);
        }

        sbtnWechat.setCheckedNoEvent(isWechat);
        sbtnSms.setCheckedNoEvent(isSms);
        sbtnPhone.setCheckedNoEvent(isPhone);
        sbtnOther.setCheckedNoEvent(isOthers);
        // Listeners are attached only after the saved states are in place, so every later change
        // counts as a user action.
        sbtnPhone.setOnCheckedChangeListener(this);
        sbtnSms.setOnCheckedChangeListener(this);
        sbtnWechat.setOnCheckedChangeListener(this);
        sbtnQq.setOnCheckedChangeListener(this);
        sbtnOther.setOnCheckedChangeListener(this);
        sbtnFacebook.setOnCheckedChangeListener(this);
        sbtnTwitter.setOnCheckedChangeListener(this);
        sbtnWhatsapp.setOnCheckedChangeListener(this);
        sbtnInstagram.setOnCheckedChangeListener(this);
        sbtnSkype.setOnCheckedChangeListener(this);
        sbtnKakao.setOnCheckedChangeListener(this);
        sbtnLine.setOnCheckedChangeListener(this);
        // The hint is built only if some app switch, Other included, starts on. Phone and SMS do
        // not count. With only phone on, the hint keeps its layout text.
        if (isFacebook || isInstagram || isQq || isTwitter || isWechat || isWhatsapp
                || isKakao || isLine || isSkype || isOthers) {

            initAccessibilityHint();
        }
    }


    private void initAccessibilityHint() {
        // Only the accessibility string inside the hint becomes clickable and opens the
        // accessibility settings. It gets no underline and no press highlight, only its own text
        // color.
        Link link = new Link(getString(R.string.accessibility));
        link.setUnderlined(false);
        link.setHighlightAlpha(0);
        link.setTextColor(Color.parseColor("#9F8DD9"));
        link.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                openAccessibility();
            }
        });

        // Builds before + accessibility + after. In every locale except Chinese a space goes
        // between the parts, so "A", "B", "C" become "A B C", and in Chinese they become "ABC".
        StringBuilder hintBuilder = new StringBuilder();
        hintBuilder.append(getString(R.string.message_accessibility_before));
        if (!LocaleUtils.isZH()) {
            hintBuilder.append(" ");
        }

        hintBuilder.append(getString(R.string.accessibility));
        if (!LocaleUtils.isZH()) {
            hintBuilder.append(" ");
        }

        hintBuilder.append(getString(R.string.message_accessibility_after));

        tvAccessibilityHint.setText(hintBuilder.toString());
        // This must follow setText, because LinkBuilder looks for the link text in what the view
        // already shows.
        LinkBuilder.on(tvAccessibilityHint).addLink(link).build();
    }

    public void openAccessibility() {
        // Opens the system accessibility settings screen. Nothing is read back here; onResume
        // checks access again when the user comes back.
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sbtn_other:
                // Other saves and sends its new state to the band at once, through
                // setOtherMessageStatus, before any dialog. The other app switches only save their
                // preference.
                if (!setCheckableforBleConnectState(isChecked, sbtnOther)) {
                    setOtherMessageStatus(isChecked);
                    if (isChecked) {
                        messtype = OTHER_TYPE;
                        showConfirmDialog();
                    }

                }
                break;
            // Phone and SMS never set messtype or show the access dialog. Turning one on only runs
            // a lookup through ContactUtils.
            case R.id.sbtn_phone:
                if (!setCheckableforBleConnectState(isChecked, sbtnPhone)) {
                    AppPreferences.setPhoneNotification(isChecked);
                    if (isChecked) {
                        getReadCalendarAccess();
                    }
                }
                break;
            case R.id.sbtn_sms:
                if (!setCheckableforBleConnectState(isChecked, sbtnSms)) {
                    AppPreferences.setSmsNotification(isChecked);
                    if (isChecked) {
                        getReadSmsAccess();
                    }
                }
                break;
            case R.id.sbtn_qq:
                if (!setCheckableforBleConnectState(isChecked, sbtnQq)) {
                    AppPreferences.setQqNotification(isChecked);
                    if (isChecked) {
                        // messtype must be set before showConfirmDialog, because the cancel button
                        // and onResume use it to find which switch to settle.
                        messtype = QQ_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_wechat:
                if (!setCheckableforBleConnectState(isChecked, sbtnWechat)) {
                    AppPreferences.setWechatNotification(isChecked);
                    if (isChecked) {
                        messtype = WECHAT_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_facebook:
                if (!setCheckableforBleConnectState(isChecked, sbtnFacebook)) {
                    AppPreferences.setFacebookNotification(isChecked);
                    if (isChecked) {
                        messtype = FACEBOOK_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_twitter:
                if (!setCheckableforBleConnectState(isChecked, sbtnTwitter)) {
                    AppPreferences.setTwitterNotification(isChecked);
                    if (isChecked) {
                        messtype = TWITTER_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_whatsapp:
                if (!setCheckableforBleConnectState(isChecked, sbtnWhatsapp)) {
                    AppPreferences.setWhatsappNotification(isChecked);
                    if (isChecked) {
                        messtype = WHATSAPP_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_instagram:
                if (!setCheckableforBleConnectState(isChecked, sbtnInstagram)) {
                    AppPreferences.setInstagramNotification(isChecked);
                    if (isChecked) {
                        messtype = INSTAGRAM_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_kakao:
                if (!setCheckableforBleConnectState(isChecked, sbtnKakao)) {
                    AppPreferences.setKakaoNotification(isChecked);
                    if (isChecked) {
                        messtype = KAKAO_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_line:
                if (!setCheckableforBleConnectState(isChecked, sbtnLine)) {
                    AppPreferences.setLineNotification(isChecked);
                    if (isChecked) {
                        messtype = LINE_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
            case R.id.sbtn_skype:
                if (!setCheckableforBleConnectState(isChecked, sbtnSkype)) {
                    AppPreferences.setSkypeNotification(isChecked);
                    if (isChecked) {
                        messtype = SKYPE_TYPE;
                        showConfirmDialog();
                    }
                }
                break;
        }
    }

    /**
     * 手环不空闲时，将开关恢复为改变前的状态（不触发开关状态改变事件）<br/>
     *
     * @param isChecked  当前开关状态
     * @param switchView 发生改变的开关
     * @return true 不可设置开关状态
     */
    private boolean setCheckableforBleConnectState(boolean isChecked, SwitchButton switchView) {
        if (BleServiceUtils.isLeisure()) {
            return false;
        } else {
            // The switch already shows the new state, so inverting isChecked restores the old one.
            // A call that fired events would re-enter onCheckedChanged and recurse while the band
            // stays busy.
            switchView.setCheckedNoEvent(!isChecked);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {

        // Codes not listed keep STATUS_LEISURE, the one state for which setBleStateBarState hides
        // the line and the cover.
        int state = BleServiceUtils.STATUS_LEISURE;

        // 将连接事件的状态码映射为状态栏显示的状态
        switch (event.state) {
            case 1001:
                state = BleServiceUtils.STATUS_CONNECTING;
                break;
            case 1003:
                state = BleServiceUtils.STATUS_DISCONNECTED;
                break;
            // 1005 has no break and falls through to 1006, so both codes read the current status
            // from BleServiceUtils instead of a fixed state.
            case 1005:

            case 1006:
                state = BleServiceUtils.getBleConnectionStatus();
                break;
            case 1008:
                state = BleServiceUtils.STATUS_BT_DISABLED;
                break;
        }

        setBleStateBarState(state);
    }

    /**
     * Only STATUS_LEISURE hides the divider line and the cover; every other state shows them.
     */
    private void setBleStateBarState(int state) {
        // The bar gets the state together with this screen's label, and the line and cover
        // visibility then follow the same state.
        bleStateBar.setStateBarState(state, getString(R.string.device_notification));
        if (state == BleServiceUtils.STATUS_LEISURE) {
            bleStateLine.setVisibility(View.GONE);
            cover.setVisibility(View.GONE);
        } else {
            bleStateLine.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
        }
    }

    public void showConfirmDialog() {
        // Nothing happens when access is already on; the switch stays on and messtype stays set
        // until onResume or a cancel settles it.
        boolean isAccessEnabled = NotificationAccessUtils.isNotificationEnabled(context);
        if (!isAccessEnabled) {
            CrpAlertDialog dialog = new CrpAlertDialog(context, CrpAlertDialog.CONFIRM_TYPE);
            // The dialog is shown before its title and button text are set, so the text is applied
            // to a dialog that is already open.
            dialog.show();
            dialog.setCrpTitleText(getString(R.string.notification_dialog_connect));
            dialog.setConfirmText(getString(R.string.open));
            dialog.setCancelClickListener(new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog dialog) {
                    dialog.dismiss();
                    // Cancel turns the pending switch back off and saves off. For Other, that also
                    // sends 0 to the band.
                    setMessageNotifyState(false);
                }
            });
            dialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog dialog) {
                    // Confirm only opens the access settings and shows a tip; the switch stays on,
                    // and onResume settles it once the user returns.
                    NotificationAccessUtils.openNotificationAccess(context);

                    Toast.makeText(MessageManageActivity.this, R.string.tips, Toast.LENGTH_LONG).show();

                    dialog.dismiss();
                }
            });
        }
    }


    private void setMessageNotifyState(boolean state) {
        // Changes the switch without firing onCheckedChanged, so the busy check and the dialog are
        // skipped and only the preference is written here.
        switch (messtype) {
            case WECHAT_TYPE:
                sbtnWechat.setCheckedNoEvent(state);
                AppPreferences.setWechatNotification(state);
                break;
            case QQ_TYPE:
                sbtnQq.setCheckedNoEvent(state);
                AppPreferences.setQqNotification(state);
                break;
            case FACEBOOK_TYPE:
                sbtnFacebook.setCheckedNoEvent(state);
                AppPreferences.setFacebookNotification(state);
                break;
            case TWITTER_TYPE:
                sbtnTwitter.setCheckedNoEvent(state);
                AppPreferences.setTwitterNotification(state);
                break;
            case WHATSAPP_TYPE:
                sbtnWhatsapp.setCheckedNoEvent(state);
                AppPreferences.setWhatsappNotification(state);
                break;
            case INSTAGRAM_TYPE:
                sbtnInstagram.setCheckedNoEvent(state);
                AppPreferences.setInstagramNotification(state);
                break;

            // Other goes through setOtherMessageStatus, which saves the state and also sends
            // SET_OTHER_MESSAGE to the band.
            case OTHER_TYPE:
                sbtnOther.setCheckedNoEvent(state);
                setOtherMessageStatus(state);
                break;

            case KAKAO_TYPE:
                sbtnKakao.setCheckedNoEvent(state);
                AppPreferences.setKakaoNotification(state);
                break;
            case LINE_TYPE:
                sbtnLine.setCheckedNoEvent(state);
                AppPreferences.setLineNotification(state);
                break;
            case SKYPE_TYPE:
                sbtnSkype.setCheckedNoEvent(state);
                AppPreferences.setSkypeNotification(state);
                break;

        }
        // Resetting to 0 makes later onResume calls do nothing until another app switch is turned
        // on.
        messtype = 0;
    }

    void getReadCalendarAccess() {
        // Any exception from the ContactUtils lookup is printed and dropped, so turning the phone
        // switch on still completes.
        try {
            ContactUtils.getContactNameByPhoneNumber(context, "1234545");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getReadSmsAccess() {
        // Runs the SMS read in ContactUtils when the SMS switch is turned on; its result is not
        // used.
        ContactUtils.getSmsInPhone(context);
    }

    @OnClick(R.id.iv_activity_msg_manage_back)
    public void exit() {
        // Bound in the view binding to the back button through a click listener that filters
        // repeated clicks.
        finish();
    }

    /**
     * Asks the band for the Other state with GET_OTHER_MESSAGE and no payload, unless the band type
     * cannot send other messages, in which case the row is hidden.
     */
    public void syncOthersMessageStatus() {

        if (!BandTypeUtils.isSendOtherMessage()) {
            rlOthersArea.setVisibility(View.GONE);
            return;
        }

        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.GET_OTHER_MESSAGE
                , null));
    }


    /**
     * Saves the value first, then sends SET_OTHER_MESSAGE with one byte: 1 for on, 0 for off.
     */
    public void setOtherMessageStatus(boolean status) {
        AppPreferences.setOtherNotification(status);
        byte isOpen = (byte) (status ? 1 : 0);
        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SET_OTHER_MESSAGE,
                new byte[]{isOpen}));
    }


}
