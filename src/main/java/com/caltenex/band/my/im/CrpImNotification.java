/*
 * Customizes IM notifications: every message asks for sound and vibration, and the app name comes
 * from string resources. The ticker is the author name with "helpdesk001" replaced by the
 * localized service name, then a colon and the message content. init() switches notifications on,
 * but only once an IM kit can be obtained.
 */
package com.caltenex.band.my.im;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;

/**
 * 系统通知栏声音提示
 */
public class CrpImNotification extends IMNotification {

    public CrpImNotification(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Does nothing while ImKitHolder returns no kit, i.e. before an OpenIM user id is stored in
     * AppPreferences, so it must run again after one is stored.
     */
    public static void init() {
        YWIMKit ywimKit = ImKitHolder.getInstance().getImKit();
        if (ywimKit != null) {
            ywimKit.setEnableNotification(true);
        }
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount, IMSmilyCache smilyCache) {
        return null;
    }

    @Override
    public String getAppName() {
        Context context = CrpApplication.getContext();
        Resources resources = context.getResources();
        return resources.getString(R.string.app_name);
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
        String content = message.getMessageBody().getContent();
        Context context = CrpApplication.getContext();
        Resources resources = context.getResources();

        //客服账号显示为服务名
        String service = resources.getString(R.string.im_service_name);
        // replace changes every occurrence, e.g. author "helpdesk001" with content "hi" gives
        // "<service name>:hi"; other authors keep their names unchanged.
        String serviceName = message.getAuthorUserName().replace("helpdesk001", service);

        return serviceName + ":" + content;
    }
}
