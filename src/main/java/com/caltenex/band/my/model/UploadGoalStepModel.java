/*
 * Declares an RxJava upload of the daily goal step count, passed as an int with a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.UploadGoalStepInfo;

import rx.Observable;

/**
 * @desc 上传每日目标步数
 */

public interface UploadGoalStepModel {
    Observable<UploadGoalStepInfo> uploadGoalStep(String token, int goalStep);
}
