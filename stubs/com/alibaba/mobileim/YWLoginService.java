/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: login and logout report an error to the callback (no login is faked).
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWLoginService {

    private static final int ERROR_NOT_AVAILABLE = -1;

    YWLoginService() {
    }

    public void login(YWLoginParam param, IWxCallback callback) {
        callback.onError(ERROR_NOT_AVAILABLE, "IM service is not available");
    }

    public void logout(IWxCallback callback) {
        callback.onError(ERROR_NOT_AVAILABLE, "IM service is not available");
    }
}
