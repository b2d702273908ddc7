package com.caltenex.band.my.presenter;

import java.util.Map;

/**
 * 修改用户基本信息接口
 */
public interface UpdateUserInfoPresenter {
    /**
     * 修改用户基本信息请求
     *
     * @param params 参数字典，包括身高，性别，昵称，体重
     */
    void updateUserInfo(Map<String, String> params);
}
