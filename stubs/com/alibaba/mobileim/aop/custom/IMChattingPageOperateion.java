/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the base of custom chat page operations; by default nothing is handled.
 */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMChattingPageOperateion {

    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }
}
