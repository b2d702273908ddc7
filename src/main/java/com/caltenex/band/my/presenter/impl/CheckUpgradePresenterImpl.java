/*
 * Checks the server for a newer app build at most once per interval. When the server reports a
 * different version, it stores that build's MD5 and opens the upgrade choice screen with the
 * returned info. A check is skipped while the upgrade download service runs, or when the interval
 * since the last stored check time has not passed.
 */
package com.caltenex.band.my.presenter.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.caltenex.band.my.model.bean.AppInfo;
import com.caltenex.band.my.presenter.CheckUpgradePresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.service.UpgradeDownloadService;
import com.caltenex.band.my.ui.activity.UpgradeChooceActivity;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CheckUpgradePresenterImpl implements CheckUpgradePresenter {

  /**
   * Two hours in milliseconds: 1000 × 60 × 60 × 2 = 7,200,000.
   */
  private static final long checkInterval = 1000 * 60 * 60 * 2;
  private CrpBaseActivity activity;

  public CheckUpgradePresenterImpl(CrpBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void checkNetVersion() {
    if (UpgradeDownloadService.isRunning()) {
      return;
    }

    if (!isCheckIntervalElapsed()) {
      return;
    }

    try {
      final String packageName = activity.getPackageName();
      PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
      final String versionCode = String.valueOf(packageInfo.versionCode);
      final String systemLanguage = LocaleUtils.getLocaleLanguage();

      RetrofitClient.getApiStores()
          .checkAppVersion(packageName, versionCode, systemLanguage)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(activity.<AppInfo>bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe(new Subscriber<AppInfo>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onNext(AppInfo appInfo) {
              // Stamped on every reply, even one with a non-zero code or no new version. A failed
              // request leaves the old stamp, so the next call retries.
              AppPreferences.setCheckAppVersionDate(System.currentTimeMillis());

              // Any mismatch counts, not only a higher version, because the local versionCode
              // string is compared for equality with the server's version string.
              if (appInfo != null && appInfo.getCode() == 0 && !TextUtils.equals(versionCode,
                  appInfo.getVersion())) {
                AppPreferences.setApkMd5(appInfo.getMd5());
                Intent intent = new Intent();
                intent.setClass(activity, UpgradeChooceActivity.class);
                intent.putExtra("versionInfo", appInfo);
                activity.startActivity(intent);
              }
            }
          });
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  private boolean isCheckIntervalElapsed() {
    Long checkAppVersionDate = AppPreferences.getCheckAppVersionDate();
    // Strictly greater: with the last check at 0 and the time now at 7,200,000, the check is still
    // skipped; at 7,200,001 it runs.
    return System.currentTimeMillis() - checkAppVersionDate > checkInterval;
  }
}
