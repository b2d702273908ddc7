package com.caltenex.band.my.presenter;

/**
 * 修改密码接口
 */
public interface AlterPasswordPresenter {
    /**
     * 修改密码请求
     *
     * @param token           所需的token令牌
     * @param planPassword    旧密码
     * @param confirmPassword 新密码
     */
    void alterPassword(String token, String planPassword, String confirmPassword);
}
