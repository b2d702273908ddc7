/*
 * Registers a peer-to-peer push listener that logs each incoming message's content. For each
 * message whose content exactly equals REMOTE_CONTROL_TEXT it posts a RemoteControlEvent(1).
 * Nothing is registered while no IM core is available.
 */
package com.caltenex.band.my.im;

import android.text.TextUtils;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.caltenex.band.my.event.RemoteControlEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.utils.LogUtils;

import java.util.List;

public class ImPushRegistry {

    private static final String REMOTE_CONTROL_TEXT = "远程控制";

    /**
     * 添加自定义接收消息监听
     */
    public static void addImPushListener() {
        YWIMCore imCore = ImKitHolder.getInstance().getImCore();
        if (imCore != null) {
            imCore.getConversationService().addP2PPushListener(new IYWP2PPushListener() {
                @Override
                public void onPushMessage(IYWContact contact, List<YWMessage> messages) {
                    for (YWMessage message : messages) {
                        String messageContent = message.getContent();
                        LogUtils.d("message: " + messageContent);
                        // TextUtils.equals treats null content as no match; any extra text,
                        // spacing or different characters also fail.
                        if (TextUtils.equals(REMOTE_CONTROL_TEXT, messageContent)) {
                            // Uses postEvent rather than postBleCmd, so the event is posted
                            // whether or not the band is connected.
                            EventPoster.postEvent(new RemoteControlEvent(1));
                        }
                    }
                }
            });
        }
    }
}
