/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: a received message.
 */
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    String getContent();

    YWMessageBody getMessageBody();

    String getAuthorUserName();

    int getSubType();
}
