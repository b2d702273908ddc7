/*
 * Declares five parameterless content fetches, except getWeightLoss, which takes an int.
 */
package com.caltenex.band.my.presenter;

public interface DiscoverContentPresenter {

    /**
     * 获取广告栏接口
     */
    void getBannerContent();

    /**
     * 获取减肥接口
     */
    void getWeightLoss(int i);

    /**
     * 评测报告地址
     */
    void getEvaluationReport();

    /**
     * 活动地址
     */
    void getEventContent();

    void getFunContent();


}
