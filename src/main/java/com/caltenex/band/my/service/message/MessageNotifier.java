/*
 * Turns a notification from another app into a message for the band. sendNewMessageNotification
 * drops this app's own notifications and asks getMessageType for a band code based on the source
 * package, band type and the user's per-app switches. It then picks text from the notification. On
 * one band type it queues a command on YcCommandManager; otherwise sendPushText prefixes the text
 * with a one-byte code and posts it as a BLE packet event. A negative code means the switch is
 * off, and nothing is sent.
 */
package com.caltenex.band.my.service.message;

import android.app.Notification;
import android.text.TextUtils;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.PacketEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.EmojiFilter;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NotificationTextUtils;
import com.caltenex.band.my.utils.PushTextUtils;
import com.yc.pedometer.b.d;

import java.io.UnsupportedEncodingException;

/**
 * 信息通知
 */
public class MessageNotifier {
    /**
     * Package names matched in getMessageType to choose a message code.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";

    public static final String TWITTER_PACKAGE = "com.twitter.android";

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    public static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    public static final String KAKAO_PACKAGE = "com.kakao.talk";
    public static final String LINE_PACKAGE = "jp.naver.line.android";

    public static final String SKYPE_ROVER_PACKAGE = "com.skype.rover";
    public static final String SKYPE_PACKAGE = "com.skype.raider";

    /**
     * Encodes an off switch as a negative code: type 4 with its switch off becomes -4. The caller
     * sends only positive codes.
     */
    private static int applyFlag(boolean flag, int messageType) {
        if (!flag) {
            messageType = -messageType;
        }
        return messageType;
    }

    /**
     * Works in two switch stages: the package picks an index, then the index picks the band code
     * and the preference that gates it. Unlisted packages get code 8, gated by the
     * other-notification switch read at the start. On the first band type, both FACEBOOK_PACKAGE
     * and MESSENGER_PACKAGE end as code 2 under one preference.
     */
    public static int getMessageType(String packageName) {
        int type = -1;

        boolean flag = AppPreferences.isOtherNotification();
        // Codes depend on band type: WECHAT_PACKAGE yields 5 here but 2 in the else branch.
        if (BandTypeUtils.isEnBand()) {
            switch (packageName) {
                case FACEBOOK_PACKAGE:
                    type = 2;
                    break;
                case MESSENGER_PACKAGE:
                    type = 1;
                    break;
                case TWITTER_PACKAGE:
                    type = 3;
                    break;
                case WHATSAPP_PACKAGE:
                    type = 4;
                    break;
                case INSTAGRAM_PACKAGE:
                    type = 5;
                    break;
                case SKYPE_ROVER_PACKAGE:
                case SKYPE_PACKAGE:
                    type = 6;
                    break;
                case WECHAT_PACKAGE:
                    type = 0;
                    break;
                default:
                    type = -1;
                    break;
            }
            // Maps the index to the code sent to the band, for example index 0 to 5 and index 5 to
            // 6.
            switch (type) {
                case 0:
                    type = 5;
                    flag = AppPreferences.isWechatNotification();
                    break;
                case 1:
                case 2:
                    flag = AppPreferences.isFacebookNotification();
                    type = 2;
                    break;
                case 3:
                    flag = AppPreferences.isTwitterNotification();
                    type = 3;
                    break;
                case 4:
                    type = 4;
                    flag = AppPreferences.isWhatsappNotification();
                    break;
                case 5:
                    type = 6;
                    flag = AppPreferences.isInstagramNotification();
                    break;
                case 6:
                    type = 7;
                    flag = AppPreferences.isSkypeNotification();
                case 7:
                    type = 7;
                    flag = AppPreferences.isSkypeNotification();
                    break;
                default:
                    type = 8;
                    break;
            }
        } else {
            switch (packageName) {
                case QQ_PACKAGE:
                    type = 1;
                    break;
                case WECHAT_PACKAGE:
                    type = 0;
                    break;
                default:
                    type = -1;
                    break;
            }

            // Only two packages are listed on other bands: index 1 becomes code 3, index 0 becomes
            // code 2, and the rest become 8.
            switch (type) {
                case 1:
                    flag = AppPreferences.isQqNotification();
                    type = 3;
                    break;
                case 0:
                    flag = AppPreferences.isWechatNotification();
                    type = 2;
                    break;
                default:
                    type = 8;
                    break;
            }
        }

        return applyFlag(flag, type);
    }

    public static void sendNewMessageNotification(Notification notification, String packageName) {
        if (TextUtils.equals(packageName, CrpApplication.getContext().getPackageName())) {
            return;
        }

        if (notification == null) {
            return;
        }

        int messageType = getMessageType(packageName);
        // getMessageType never returns zero, and negative results mean the switch is off, so only
        // enabled apps continue.
        if (messageType > 0) {
            String content = null;
            // WhatsApp (4) and Skype (7) read the content from the notification extras
            if (messageType == 4
                    || messageType == 7) {
                content = NotificationTextUtils.getNotificationMessageContent(notification);
            }
            try {
                // Falls back to the ticker text when the extras gave nothing or were not read. An
                // exception here is printed and leaves content as it was.
                if (TextUtils.isEmpty(content) && notification.tickerText != null) {
                    content = notification.tickerText.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logDebug("content: " + content);

            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
                // On this band type the code is narrowed: 2 becomes 4, 3 becomes a constant from
                // an imported class, and every other code is sent as -1.
                if (BandTypeUtils.isYcBand()) {
                    int type = -1;
                    if (messageType == 2) {
                        type = 4;
                    } else if (messageType == 3) {
                        type = d.ae;
                    }

                    LogUtils.logDebug("msgType: " + type);
                    CommandPacket commandPacket = new CommandPacket(null, YcCommandManager.CMD_SEND_NOTIFICATION);
                    commandPacket.setType(type);
                    commandPacket.setContent(content);

                    YcCommandManager.getInstance().insertCmdQueue(commandPacket);
                } else {
                    sendPushText(content, messageType);
                }
            }
        }
    }

    /**
     * Every code that reaches here passes this guard, since the caller sends only positive codes.
     */
    private static void sendPushText(String content, int messageType) {
        if (messageType >= 0) {
            try {
                content = EmojiFilter.filterEmoji(content);
                // Emoji are filtered out and the text is shaped by PushTextUtils with the argument
                // 62 before UTF-8 encoding.
                byte[] dataByte = PushTextUtils.getPushDataString(content, 62).getBytes("UTF-8");
                LogUtils.logError("推送内容：" + ByteUtils.byte2hex(dataByte));
                // Packet layout: byte 0 is the message code, then the UTF-8 text. Code 4 with 5
                // text bytes gives a 6-byte array starting with 0x04.
                byte[] cvtPackage = new byte[dataByte.length + 1];
                cvtPackage[0] = (byte) messageType;
                System.arraycopy(dataByte, 0, cvtPackage, 1, dataByte.length);
                EventPoster.postBleCmd(new PacketEvent(cvtPackage, messageType));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
