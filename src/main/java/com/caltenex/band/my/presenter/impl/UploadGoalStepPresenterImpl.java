/*
 * Uploads a daily step goal for the stored token and, on success, saves the target the server
 * returns into AppPreferences before telling GoalSettingActivity. The same activity binds the
 * request's lifecycle, so delivery ends at DESTROY. It also receives the onUploadSuccess or
 * onUploadFailure callbacks on the main thread. The upload only happens when
 * LocaleUtils.isSimplified() is true, and reply code 100030 logs the account out instead of
 * reporting a result.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.GoalStepInfo;
import com.caltenex.band.my.presenter.UploadGoalStepPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.GoalSettingActivity;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadGoalStepPresenterImpl implements UploadGoalStepPresenter {

    private GoalSettingActivity activity;

    public UploadGoalStepPresenterImpl(GoalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void uploadGoalSteps(int goalSteps) {
        if (LocaleUtils.isSimplified()) {
            String token = AppPreferences.getToken();
            // The goal travels as a decimal string, so 8000 is sent as "8000"; the token is read
            // fresh on each call.
            RetrofitClient.getApiStores().uploadUserGoalStep(token, String.valueOf(goalSteps))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<GoalStepInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<GoalStepInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any network or parsing error reports a fixed localized message
                            // instead of the exception text.
                            activity.onUploadFailure(activity.getString(R.string.goal_steo_upload_fail));
                        }

                        @Override
                        public void onNext(GoalStepInfo goalStepInfo) {
                            int code = goalStepInfo.getCode();
                            if (code == 0) {
                                // The stored goal comes from the reply's setting target rather
                                // than the goalSteps argument, so the saved value matches what the
                                // server returned.
                                AppPreferences.setUserGoalSteps(goalStepInfo.getSetting().getTarget());
                                activity.onUploadSuccess();
                            } else if (100030 == code) {
                                AccountUtils.logout(activity, true);
                            } else {
                                activity.onUploadFailure(goalStepInfo.getMessage());
                            }
                        }
                    });
        }
    }
}
