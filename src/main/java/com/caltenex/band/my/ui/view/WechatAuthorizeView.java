/*
 * Callbacks for WeChat authorisation: the subscription result, a success message and failure text.
 */
package com.caltenex.band.my.ui.view;

/**
 * 微信授权界面
 *
 */
public interface WechatAuthorizeView {

    void onResult(boolean isSubscribe);

    void onAuthorizeSuccess(String msg);

    void onFailure(String info);
}
