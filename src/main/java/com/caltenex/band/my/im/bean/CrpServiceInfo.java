/*
 * Wraps a display name as an IYWContact for the IM library. The user id, app key and avatar path
 * all return null, so getShowName is the only value this contact carries.
 */
package com.caltenex.band.my.im.bean;

import com.alibaba.mobileim.contact.IYWContact;

public class CrpServiceInfo implements IYWContact {

    private String showName;

    public CrpServiceInfo(String showName) {
        this.showName = showName;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return showName;
    }
}
