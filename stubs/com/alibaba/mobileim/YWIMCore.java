/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the core, holding the conversation service.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWConversationService;

public class YWIMCore {

    private final YWConversationService conversationService = new YWConversationService();

    YWIMCore() {
    }

    public YWConversationService getConversationService() {
        return conversationService;
    }
}
