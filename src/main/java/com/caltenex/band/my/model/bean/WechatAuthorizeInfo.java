package com.caltenex.band.my.model.bean;

/**
 * Answer of a WeChat authorization by code (only named in WechatAuthorizeModel).
 */
public class WechatAuthorizeInfo {

    private int code;

    public int getCode() {
        return code;
    }
}
