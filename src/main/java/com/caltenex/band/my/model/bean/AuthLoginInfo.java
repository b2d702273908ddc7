package com.caltenex.band.my.model.bean;

/**
 * Answer of user/login/auth (QQ / WeChat / Weibo login): like LoginInfo.
 */
public class AuthLoginInfo {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
