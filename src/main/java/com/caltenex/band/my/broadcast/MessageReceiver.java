/*
 * Forwards incoming calls and SMS to the band. Every broadcast first restarts the connection
 * service. A static last call state lets a ringing call that ends, whether answered or not, send a
 * stop command, while a new ringing call goes to the harass-phone presenter. SMS text is
 * emoji-filtered, then either queued as a YC command or posted as a packet event through
 * sendSmsNotification.
 */
package com.caltenex.band.my.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.yc.manager.BandPreferences;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.PacketEvent;
import com.caltenex.band.my.presenter.impl.HarassPhonePresenterImpl;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ContactUtils;
import com.caltenex.band.my.utils.EmojiFilter;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.PushTextUtils;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听消息通知的广播：
 * 电话
 * 短信
 */

public class MessageReceiver extends BroadcastReceiver {

    /**
     * This is static so the previous call state is shared across receiver instances and survives
     * between broadcasts.
     */
    private static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    private StringBuilder smsContent;

    /**
     * This is static so handleCallOffHook, run in a later broadcast, can reach the presenter
     * created when the phone rang. Each new ring replaces it.
     */
    private static HarassPhonePresenterImpl harassPresenter;

    @Override
    public void onReceive(Context context, Intent intent) {

        BleServiceUtils.startBluetoothConnectService(context);
        String action = intent.getAction();
        if (action.contains(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

            if (!AppPreferences.isPhoneNotification()) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int curCallState = tm.getCallState();
            switch (curCallState) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.e("CALL_STATE_OFFHOOK");
                    // 接听后同样结束来电提醒，继续执行空闲状态的处理
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.e("CALL_STATE_IDLE");
                    // Only a change out of ringing counts. Ringing, then offhook, stops the alert
                    // at offhook; the idle that follows sees offhook as the last state and sends
                    // nothing.
                    if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                        handleCallOffHook();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    String phoneNumber = intent.getStringExtra("incoming_number");
                    LogUtils.e("CALL_STATE_RINGING :" + phoneNumber);

                    harassPresenter = new HarassPhonePresenterImpl(context);
                    harassPresenter.checkHarassPhone(phoneNumber);
                    break;
            }
            // It is updated after the switch so the checks above compare against the previous
            // state. The early return for disabled phone notifications skips this update.
            lastCallState = curCallState;
        } else if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {

            LogUtils.d("sms");
            if (!AppPreferences.isSmsNotification()) {
                return;
            }

            smsContent = new StringBuilder();

            Bundle bundle = intent.getExtras();
            if (null != bundle) {

                Object[] pdus = (Object[]) bundle.get("pdus");
                if (null == pdus || pdus.length < 1) {
                    return;
                }
                // Only the first PDU is read, so a message split over several parts forwards just
                // its first part's text.
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
                String messageBody = sms.getMessageBody();
                String number = sms.getOriginatingAddress();

                String contactNameByPhoneNumber = null;
                // Any lookup failure is caught and leaves the name null, which falls back to the
                // raw number below.
                try {
                    contactNameByPhoneNumber = ContactUtils.getContactNameByPhoneNumber(context, number);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(contactNameByPhoneNumber)) {
                    smsContent.append(contactNameByPhoneNumber);
                } else {
                    smsContent.append(number);
                }
                smsContent.append(":");

                String filterContent = EmojiFilter.filterEmoji(messageBody);
                smsContent.append(filterContent);
                // YC bands get only the filtered body, with the sender number saved separately in
                // band preferences. Other bands get the "name:body" text built above.
                if(BandTypeUtils.isYcBand()){

                    YcCommandManager manager = YcCommandManager.getInstance();
                    CommandPacket commandPacket = new CommandPacket(null, YcCommandManager.CMD_SEND_SMS_CONTENT);
                    commandPacket.setContent(filterContent);
                    BandPreferences.getInstance().saveSmsSenderNumber(number);
                    manager.insertCmdQueue(commandPacket);
                }else {
                    sendSmsNotification(smsContent.toString());
                }
            }
        }
    }


    /**
     * 短信 推送
     *
     */
    public static void sendSmsNotification(String message) {

        // A null or empty message sends nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        try {
            String smsContent = message;
            String content = PushTextUtils.getPushDataString(smsContent, 62);

            LogUtils.e("message content: " + content);

            byte[] date = content.getBytes("utf-8");

            // The payload is a type byte 1 followed by the UTF-8 text. For example, prepared text
            // "A:hi" becomes the five bytes 01 41 3A 68 69.
            byte[] senderdata = new byte[date.length + 1];
            senderdata[0] = (byte) 1;
            System.arraycopy(date, 0, senderdata, 1, date.length);

            EventBus.getDefault().post(new PacketEvent(senderdata, 1));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理挂断
     */
    private void handleCallOffHook() {
        // A single 0xFF byte is the stop payload for bands that are not YC, posted with type 0.
        byte[] senderType = new byte[]{(byte) 0xFF};

        // Both presenter steps check for null because a call can end without this process having
        // handled the ring.
        if (harassPresenter != null) {
            harassPresenter.muted = true;
        }
        LogUtils.d("call off hook");
        if (BandTypeUtils.isYcBand()) {
            YcCommandManager manager = YcCommandManager.getInstance();
            CommandPacket commandPacket = new CommandPacket(null, YcCommandManager.CMD_CALL_OFF_HOOK);
            manager.insertCmdQueue(commandPacket);
        } else {
            EventBus.getDefault().post(new PacketEvent(senderType, 0));
        }

        if(harassPresenter!=null) {
            harassPresenter.release();
        }
    }
}
