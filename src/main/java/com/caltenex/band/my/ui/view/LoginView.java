/*
 * Contract for the login screen: login-mode codes, WeChat response key names and a progress text,
 * plus callbacks for success, failure, progress, an incomplete profile and alerts.
 */
package com.caltenex.band.my.ui.view;

/**
 * 登录界面
 *
 */
public interface LoginView {
    int AUTH_LOGIN = 1;
    int NORMAL_LOGIN = 0;

    String GET_WECHAT = "正在获取授权...";


    String WECHAT_OPENID = "openid";
    String WECHAT_ACCESS_TOKEN = "access_token";
    String WECHAT_NICKNAME = "nickname";
    String WECHAT_HEADIMGURL = "headimgurl";

    void onLoginSuccess();

    void onLoginFailure(String message);

    void showLoginProgress(String msg);

    void hideLoginProgress();

    void onInfoIncomplete();

    void showAlertDialog(String info);

}
