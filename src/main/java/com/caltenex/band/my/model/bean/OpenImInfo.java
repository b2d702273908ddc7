package com.caltenex.band.my.model.bean;

/**
 * Answer of user/im/register: the IM user id of the account.
 */
public class OpenImInfo {

    private int code;
    private String userid;

    public int getCode() {
        return code;
    }

    public String getUserid() {
        return userid;
    }
}
