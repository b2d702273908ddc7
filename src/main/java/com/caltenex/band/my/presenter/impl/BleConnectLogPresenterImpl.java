/*
 * Sends one connection report for the bound band to the server and acts on the reply: a
 * newer-firmware flag shows a toast, and one error code logs the user out. The report is built
 * only when the locale check passes and the firmware version, MAC, IMEI and token are all
 * non-empty. Any failing check returns silently without a request.
 */
package com.caltenex.band.my.presenter.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltenex.band.my.model.bean.BleConnectLogInfo;
import com.caltenex.band.my.presenter.BleConnectLogPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DeviceUtils;
import com.caltenex.band.my.utils.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BleConnectLogPresenterImpl implements BleConnectLogPresenter {

  /**
   * Used for the IMEI lookup, the toast and the logout. The request is not bound to any lifecycle,
   * so the reply can arrive after the caller is gone.
   */
  private Context context;

  public BleConnectLogPresenterImpl(Context context) {

    this.context = context;
  }

  @Override public void uploadBleConnectLog() {

    if (!LocaleUtils.isSimplified()) {
      return;
    }

    String version = AppPreferences.getDeviceFirmwareVersion();
    if (TextUtils.isEmpty(version)) {
      return;
    }

    String mac = AppPreferences.getBoundMacAddr();
    String imei = DeviceUtils.getPhoneImei(context);
    String token = AppPreferences.getToken();
    if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(imei) || TextUtils.isEmpty(token) || TextUtils
        .isEmpty(version)) {
      return;
    }

    String mobileSystem = "Android";
    // Phone maker and model joined by one space, sent as mobile_info next to the OS name and
    // release.
    String mobileInfo = Build.MANUFACTURER + " " + Build.MODEL;
    Map<String, String> params = new HashMap<>();
    params.put("token", token);
    params.put("app_ver", DeviceUtils.getAppVersion());
    params.put("imei", imei);
    params.put("mac", mac);
    params.put("mobile_info", mobileInfo);
    params.put("mobile_system", mobileSystem);
    params.put("ver", version);
    params.put("system_version", Build.VERSION.RELEASE);
    params.put("package_name", DeviceUtils.getAppPackage());

    // Fire-and-forget: the call runs on an IO thread and the reply is handled on the main thread.
    // Network errors are only printed and nothing is retried.
    RetrofitClient.getApiStores().uploadBleConnectLog(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BleConnectLogInfo>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
          }

          @Override public void onNext(BleConnectLogInfo bleConnectLogInfo) {
            int code = bleConnectLogInfo.getCode();

            if (code == 0) {
              if (bleConnectLogInfo.getUpgrade() == 1) {
                Toast.makeText(context, "发现新固件版本", Toast.LENGTH_LONG).show();
              }
            } else if (100030 == code) {
              // token no longer valid
              AccountUtils.logout(context, true);
            }
          }
        });
  }
}
