package com.caltenex.band.my.presenter;

import java.util.Map;

/**
 * 提供注册相关网络操作的接口
 */
public interface AccountPresenter {
    /**
     * 注册请求
     *
     * @param params 参数
     */
    void register(Map<String, String> params);

    /**
     * 重置密码
     */
    void resetPassWord(Map<String, String> params);

    /**
     * 绑定手机号码登录
     */
    void bindAccount(Map<String, String> params);

}
