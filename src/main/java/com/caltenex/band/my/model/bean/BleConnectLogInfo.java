package com.caltenex.band.my.model.bean;

/**
 * Answer of iot/report/connected; upgrade is 1 when newer firmware exists for the band.
 */
public class BleConnectLogInfo {

    private int code;
    private int upgrade;

    public int getCode() {
        return code;
    }

    public int getUpgrade() {
        return upgrade;
    }
}
