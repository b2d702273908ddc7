/*
 * Declares an RxJava query for app version info, given OS type and version code.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.AppInfo;

import rx.Observable;

/**
 * @desc 查询是否有新版本
 */

public interface CheckUpgradeModel {
    Observable<AppInfo> checkNetVersion(String osType, String versionCode);
}
