/*
 * Declares listing bound accounts, starting third-party authorization and binding the authorized
 * account.
 */
package com.caltenex.band.my.presenter;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 提供绑定第三方账号的接口
 */
public interface BindAccountPresenter {
    /**
     * These strings are the authclient values that the implementations send with bind requests.
     */
    String WEIBO = "weibo";
    String MOBILE = "mobile";
    String QQ = "qq";
    String WECHAT = "weixin";

    /**
     * 获取账号列表
     */
    void getBandAccountList();

    /**
     * 绑定授权账号
     */
    void bindAuthAccount(SHARE_MEDIA weibo, String accessToken, String openId);

    /**
     * 获取授权
     */
    void getAuthorize(UMShareAPI mShareAPI, SHARE_MEDIA platform);
}
