package com.caltenex.band.my.presenter;

/**
 * 推送用户数据接口
 */
public interface PushUserInfoPresenter {

    /**
     * 单位方面设置
     */
    void sendMetricSystem();


    /**
     * 目标设置
     */
    void sendUserGoalStep();

    /**
     * 基本信息
     */
    void sendUserInfo();


}
