/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the result callback of a request.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
