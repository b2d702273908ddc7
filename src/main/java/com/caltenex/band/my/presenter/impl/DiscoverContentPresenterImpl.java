/*
 * Fetches the discover page's sections from the server, caches each successful reply as JSON in
 * DiscoverCache under a per-section key, and hands it to the view. The event, evaluation and fun
 * sections share one subscription routine that differs only by source and cache key. The banner
 * and weight-loss requests subscribe on their own. Every request runs on an IO thread, delivers on
 * the main thread, and is cut off when the activity is destroyed.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.model.bean.DiscoverBannerInfo;
import com.caltenex.band.my.model.bean.DiscoverRecommentInfo;
import com.caltenex.band.my.model.bean.WeightLossInfo;
import com.caltenex.band.my.presenter.DiscoverContentPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.DiscoverView;
import com.caltenex.band.my.utils.DiscoverCache;
import com.caltenex.band.my.utils.JsonUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DiscoverContentPresenterImpl<T> implements DiscoverContentPresenter {

  private CrpBaseActivity activity;
  /**
   * Receives results on the main thread. The lifecycle binding stops calls to it after the
   * activity's destroy event.
   */
  private DiscoverView view;

  public DiscoverContentPresenterImpl(CrpBaseActivity activity, DiscoverView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override public void getBannerContent() {
    RetrofitClient.getApiStores()
        .getDiscoverBanner()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<DiscoverBannerInfo>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<DiscoverBannerInfo>() {
          @Override public void onCompleted() {
          }

          // Banner failures are only logged. The view gets no onFailure here, unlike the other
          // sections.
          @Override public void onError(Throwable e) {
            e.printStackTrace();
            LogUtils.e(e.toString());
          }

          @Override public void onNext(DiscoverBannerInfo discoverBannerInfo) {
            // The cache is written before the view is told, so a later read of this key sees this
            // reply.
            DiscoverCache.putCache(DiscoverCache.DISCOVER_BANNER_KEY, JsonUtils.bean2Json(discoverBannerInfo));
            view.onBannerSuccess(discoverBannerInfo);
          }
        });
  }

  @Override public void getEventContent() {
    Observable<DiscoverRecommentInfo> discoverRecommend = RetrofitClient.getApiStores()
        .getDiscoverRecommend();
    subscribeRecommendContent(discoverRecommend, DiscoverCache.DISCOVER_RECOMMENT_KEY);
  }

  @Override public void getEvaluationReport() {
    Observable<DiscoverRecommentInfo> discoverEvaluation = RetrofitClient.getApiStores()
        .getDiscoverEvaluation();
    subscribeRecommendContent(discoverEvaluation, DiscoverCache.DISCOVER_EVALUATION_KEY);
  }

  @Override public void getFunContent() {
    Observable<DiscoverRecommentInfo> discoverFun = RetrofitClient.getApiStores().getDiscoverFun();
    subscribeRecommendContent(discoverFun, DiscoverCache.DISCOVER_FUN_KEY);
  }

  @Override public void getWeightLoss(int userId) {
    // The page (from 0) is sent as its decimal string; the first page is cached.
    RetrofitClient.getApiStores()
        .getWeightLoss(String.valueOf(userId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<WeightLossInfo>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<WeightLossInfo>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            LogUtils.e(e.toString());
            view.onFailure();
          }

          @Override public void onNext(WeightLossInfo weightLossInfo) {
            // Only a reply for 0 replaces the cached weight-loss entry; other values update the
            // view without touching the cache.
            if (userId == 0) {
              DiscoverCache.putCache(DiscoverCache.DISCOVER_LOSS_KEY, JsonUtils.bean2Json(weightLossInfo));
            }
            view.onWeightSuccess(weightLossInfo);
          }
        });
  }

  /**
   * Shared by three sections: the observable picks the endpoint and cacheKey picks where its JSON
   * is stored. All three report to onRecommentSuccess and onFailure.
   */
  private void subscribeRecommendContent(Observable<DiscoverRecommentInfo> observable, final String cacheKey) {
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.<DiscoverRecommentInfo>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Subscriber<DiscoverRecommentInfo>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            LogUtils.e(e.toString());
            // Errors here and in getWeightLoss call the same onFailure, so the view cannot tell
            // which section failed.
            view.onFailure();
          }

          @Override public void onNext(DiscoverRecommentInfo discoverRecommentInfo) {
            DiscoverCache.putCache(cacheKey, JsonUtils.bean2Json(discoverRecommentInfo));
            view.onRecommentSuccess(discoverRecommentInfo);
          }
        });
  }
}
