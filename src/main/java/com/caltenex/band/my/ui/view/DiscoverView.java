/*
 * Callbacks for the discover screen: one for each loaded section (banner, recommendations, weight
 * loss) and a single shared failure callback that carries no detail.
 */
package com.caltenex.band.my.ui.view;

import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.caltenex.band.my.model.bean.WeightLossInfo;

/**
 * 发现页面
 *
 */
public interface DiscoverView {

    void onBannerSuccess(DiscoverBannerInfo discoverBannerInfo);

    void onRecommentSuccess(DiscoverRecommentInfo discoverRecommentInfo);

    void onWeightSuccess(WeightLossInfo weightLossInfo);


    void onFailure();
}
