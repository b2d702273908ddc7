/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: a conversation.
 */
package com.alibaba.mobileim.conversation;

public interface YWConversation {
}
