/*
 * Logs the user into the instant-messaging kit held by ImKitHolder. When no IM user id is stored,
 * it first registers one with the server. loginOpenIM prefers the stored id; without one it needs
 * a session token, and with neither it logs the whole account out. The id returned by registration
 * goes through loginIm, which stores it so later calls skip the server. Login and logout results
 * are only logged, and a successful login is followed by a service-name alert.
 */
package com.caltenex.band.my.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.caltenex.band.my.im.ImKitHolder;
import com.caltenex.band.my.im.ImPushRegistry;
import com.caltenex.band.my.im.CrpImNotification;
import com.caltenex.band.my.im.ServiceNameAlerter;
import com.caltenex.band.my.model.bean.OpenImInfo;
import com.caltenex.band.my.presenter.OpenImPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class OpenImPresenterImpl implements OpenImPresenter {

    /**
     * context is used for account logout and for ServiceNameAlerter, and activity only to tie the
     * registration request to the activity lifecycle.
     */
    private Context context;
    private CrpBaseActivity activity;

    public OpenImPresenterImpl(CrpBaseActivity activity, Context context) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void loginOpenIM(String sessionToken) {
        String userId = AppPreferences.getOpenimUserid();
        // A stored id goes straight to the IM login without any network request.
        if (!TextUtils.isEmpty(userId)) {
            loginIm(userId);
        } else if (TextUtils.isEmpty(sessionToken)) {
            AccountUtils.logout(context, true);
        } else {
            // Registration needs the activity for lifecycle binding, so without one the call
            // returns silently.
            if (null == activity) {
                return;
            }

            RetrofitClient.getApiStores().registerOpenIM(sessionToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<OpenImInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<OpenImInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed registration is only printed: the IM login does not happen
                            // and there is no retry.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(OpenImInfo openImInfo) {
                            // A non-zero code is ignored silently, leaving the user logged out of
                            // IM.
                            if (0 == openImInfo.getCode()) {
                                loginIm(openImInfo.getUserid());
                            }
                        }
                    });
        }
    }

    @Override
    public void logoutOpenIM() {
        YWIMKit mIMKit = ImKitHolder.getInstance().getImKit();
        // When no kit is held, logout does nothing.
        if (mIMKit != null) {
            mIMKit.getLoginService().logout(new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    LogUtils.e("openIm logout success");
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int arg0, String arg1) {
                }
            });
        }
    }

    /**
     * 登录openIM.
     */
    private void loginIm(String userId) {
        // The id is stored before the kit is checked, so it is kept even when no kit exists, and
        // later loginOpenIM calls use it directly.
        AppPreferences.setOpenimUserid(userId);
        YWIMKit mIMKit = ImKitHolder.getInstance().getImKit();
        if (mIMKit != null) {
            // 添加 push监听.
            ImPushRegistry.addImPushListener();

            CrpImNotification.init();
            mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, "YOUR_OPENIM_PASSWORD"), new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                    LogUtils.e("openIM login success");
                    ServiceNameAlerter serviceNameAlerter = new ServiceNameAlerter(context);
                    serviceNameAlerter.alertServiceName();
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int errCode, String description) {
                    // Login failure is only logged, and the stored id is kept for the next
                    // attempt.
                    LogUtils.e(errCode + "---" + description);
                }
            });
        }
    }

}
