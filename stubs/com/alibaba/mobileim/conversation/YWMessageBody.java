/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the body of a message.
 */
package com.alibaba.mobileim.conversation;

public interface YWMessageBody {
    String getContent();
}
