package com.caltenex.band.my.presenter;

/**
 * Declares one call, uploadGoalSteps, which takes the step target as an int.
 */
public interface UploadGoalStepPresenter {
    void uploadGoalSteps(int mDesiredStepInt);
}
