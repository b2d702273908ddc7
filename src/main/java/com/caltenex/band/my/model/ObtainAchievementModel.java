/*
 * Declares an RxJava fetch of achievement info for a given token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.AchievementInfo;

import rx.Observable;

/**
 * @desc 获取达成数据
 */

public interface ObtainAchievementModel {
    Observable<AchievementInfo> getUserAchievement(String token);
}
