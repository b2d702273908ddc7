/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the base of a custom message notification, with neutral defaults.
 */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public abstract class IMNotification {

    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return false;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int unreadCount, IMSmilyCache smilyCache) {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int unreadCount) {
        return null;
    }
}
