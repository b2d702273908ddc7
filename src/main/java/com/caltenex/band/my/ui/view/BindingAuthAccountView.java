/*
 * Request key names for binding a third-party account. The five field keys are wrapped in
 * params[...], while token and authclient stay plain.
 */
package com.caltenex.band.my.ui.view;

/**
 * 绑定第三方账户页面
 *
 */
public interface BindingAuthAccountView {
    String TOKEN = "token";
    String AUTH_CLIENT = "authclient";

    String MOBILE = "params[mobile]";
    String SMSCODE = "params[smscode]";
    String OPENID = "params[openid]";
    String ACCESS_TOKEN = "params[access_token]";
    String PASSWORD = "params[password]";
}
