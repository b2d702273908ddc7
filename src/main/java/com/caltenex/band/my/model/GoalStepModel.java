/*
 * Declares an RxJava fetch of goal-step info for a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.GoalStepInfo;

import rx.Observable;

public interface GoalStepModel {
    Observable<GoalStepInfo> getGoalStep(String token);
}
