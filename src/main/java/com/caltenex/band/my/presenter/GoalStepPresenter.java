package com.caltenex.band.my.presenter;

/**
 * Declares one call, getGoalSetp, which takes a token string.
 */
public interface GoalStepPresenter {
    void getGoalSetp(String token);
}
