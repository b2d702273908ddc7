package com.caltenex.band.my.model.bean;

/**
 * Answer of iot/wechat-connect: the QR ticket of the band on WeChat Sport.
 */
public class ConnectWechatSportInfo {

    private int code;
    private String qrticket;

    public int getCode() {
        return code;
    }

    public String getQrticket() {
        return qrticket;
    }
}
