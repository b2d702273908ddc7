/*
 * Declares RxJava login by account and password, login through an external auth type with account
 * and name strings, and a user-info fetch keyed by an auth token string.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.AuthLoginInfo;
import com.caltenex.band.my.model.bean.LoginInfo;
import com.caltenex.band.my.model.bean.UserInfo;

import rx.Observable;

/**
 * @desc 登录相关
 */

public interface LoginModel {

    Observable<LoginInfo> getLoginInfo(String account, String password);

    Observable<AuthLoginInfo> getAuthLoginInfo(String authType, String accountStr, String nameStr);

    Observable<UserInfo> getUserInfo(String mAuthToken);
}
