package com.caltenex.band.my.presenter;

/**
 * 提供微信授权的接口
 */
public interface WechatAuthorizePresenter {

    /**
     * 获取微信公众号绑定状态
     */
    void getWechatOfficialBindingStatus();

    /**
     * 向服务端请求token， 绑定微信公众号
     */
    void getWechatAuthorize();

    /**
     * 关联微信运动
     */
    void connectWechatSport();
}
