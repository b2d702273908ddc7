package com.caltenex.band.my.model.bean;

/**
 * Answer of iot/authorize: the QR ticket that links the band (pid, mac) to WeChat Sport.
 */
public class WechatSportAuthorizeInfo {

    private int code;
    private String qrticket;

    public int getCode() {
        return code;
    }

    public String getQrticket() {
        return qrticket;
    }
}
