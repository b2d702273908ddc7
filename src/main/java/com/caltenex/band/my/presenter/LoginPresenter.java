package com.caltenex.band.my.presenter;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Declares password login, third-party login from a platform, token and user id, user-info lookup
 * by token, starting UMShareAPI authorization, and an onDestroy hook.
 */
public interface LoginPresenter {
    /**
     * 登录请求
     */
    void login(String inputMobile, String inputPassword);

    /**
     * 第三方登陆
     */
    void authLogin(SHARE_MEDIA WEIBO, String accessToken, String userId);

    /**
     * 获取手机用户信息
     */
    void getUserInfo(String token);

    /**
     * 获取授权的回调
     */
    void getAuthorize(UMShareAPI mShareAPI, SHARE_MEDIA platform);

    void onDestroy();
}
