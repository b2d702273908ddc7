/*
 * Stand-in for Alibaba IM (OpenIM: com.alibaba.mobileim), which no registry serves. No IM service
 * exists here: the kit of one user, with its core, login and contact services.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.YWContactService;

public class YWIMKit {

    private final YWIMCore imCore = new YWIMCore();
    private final YWLoginService loginService = new YWLoginService();
    private final YWContactService contactService = new YWContactService();
    private boolean enableNotification;

    YWIMKit() {
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public YWLoginService getLoginService() {
        return loginService;
    }

    public YWContactService getContactService() {
        return contactService;
    }

    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }
}
