/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the conversation service keeps the push listeners it is given; no message arrives.
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;

import java.util.ArrayList;
import java.util.List;

public class YWConversationService {

    private final List<IYWP2PPushListener> pushListeners = new ArrayList<>();

    public void addP2PPushListener(IYWP2PPushListener listener) {
        pushListeners.add(listener);
    }
}
