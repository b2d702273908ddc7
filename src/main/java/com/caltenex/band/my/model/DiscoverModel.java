/*
 * Declares RxJava fetches of banner and event data for the discover screen; neither takes a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverEventInfo;

import rx.Observable;

/**
 * @desc 发现界面相关
 */

public interface DiscoverModel {

    Observable<DiscoverBannerInfo> getDiscoverBanner();

    Observable<DiscoverEventInfo> getDiscoverEvent();

}
