/*
 * Fetches the user's step goal from the server and stores its target in preferences, then posts a
 * DataObtainedEvent(3) so listeners know the fetch has finished. Nothing is requested when the
 * token is empty or the locale check fails, and in that case no event is posted.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.event.DataObtainedEvent;
import com.caltenex.band.my.model.bean.GoalStepInfo;
import com.caltenex.band.my.presenter.GoalStepPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class GoalStepPresenterImpl implements GoalStepPresenter {

  private CrpBaseActivity activity;

  public GoalStepPresenterImpl(CrpBaseActivity activity) {
    this.activity = activity;
  }

  @Override public void getGoalSetp(String token) {
    if (TextUtils.isEmpty(token)) {
      return;
    }

    if (!LocaleUtils.isSimplified()) {
      return;
    }

    RetrofitClient.getApiStores()
        .getUserGoalStep(token)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<GoalStepInfo>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<GoalStepInfo>() {
          @Override public void onCompleted() {
            // Posted on completion. An error ends the stream without onCompleted, so onError
            // posts the event on failure.
            EventBus.getDefault().post(new DataObtainedEvent(3));
          }

          @Override public void onError(Throwable e) {
            EventBus.getDefault().post(new DataObtainedEvent(3));
          }

          @Override public void onNext(GoalStepInfo goalStepInfo) {
            if (goalStepInfo.getCode() == 0) {
              // Only a reply with code 0 updates the stored goal; other codes still end in the
              // completion event.
              AppPreferences.setUserGoalSteps(goalStepInfo.getSetting().getTarget());
            }
          }
        });
  }
}
