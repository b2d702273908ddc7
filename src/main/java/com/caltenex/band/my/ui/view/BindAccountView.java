/*
 * Key names for a WeChat token, openid and nickname, plus callbacks for bind success, alerts, and
 * showing or hiding progress.
 */
package com.caltenex.band.my.ui.view;

/**
 * 绑定账户页面
 *
 */
public interface BindAccountView {
    String WECHAT_ACCESS_TOKEN = "access_token";
    String WECHAT_OPENID = "openid";
    String WECHAT_NICKNAME = "nickname";

    void onBindSuccess();

    void showAlertDialog(String info);

    void showBindProgress(String msg);

    void hideBindProgress();

}
