/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: init keeps nothing, and a kit is handed out whose login reports an error.
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    public static void init(Application application, String appKey) {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit();
    }
}
