/*
 * Overrides URL clicks in the IM chat page: it opens the link in any app handling ACTION_VIEW,
 * started from the hosting fragment.
 */
package com.caltenex.band.my.im;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * 聊天界面内操作的定制接口类
 */
public class ChattingOperationCustom extends IMChattingPageOperateion {

    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {

        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        fragment.startActivity(intent);
        return true;
    }
}
