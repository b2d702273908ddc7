/*
 * Sends the account screen's registration, password-reset and mobile-binding requests and reports
 * each outcome back to AccountActivity. Each method makes a Retrofit call on the IO scheduler,
 * delivers the result on the main thread and ties the stream to the activity so it ends at
 * DESTROY. A code of 0 counts as success and other codes show the server's message, except that
 * binding logs the user out on code 100030. Registration stores the nickname and token in
 * AppPreferences and then starts an avatar upload, which reads that stored token.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.BindAuthAccountInfo;
import com.caltenex.band.my.model.bean.RegisterInfo;
import com.caltenex.band.my.model.bean.ResetPassWordInfo;
import com.caltenex.band.my.presenter.AccountPresenter;
import com.caltenex.band.my.presenter.AvatarPresenter;
import com.caltenex.band.my.presenter.BindAccountPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.AccountActivity;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AccountPresenterImpl implements AccountPresenter {
    /**
     * Receives every result callback and also supplies the lifecycle binding and the error
     * strings, so it is dereferenced on every path.
     */
    private AccountActivity activity;
    /**
     * Created here rather than passed in, and used only by register to push the local avatar once
     * a token exists.
     */
    private AvatarPresenter avatarPresenter;

    public AccountPresenterImpl(AccountActivity activity) {
        this.activity = activity;
        avatarPresenter = new AvatarPresenterImpl();
    }

    /**
     * 注册请求
     *
     * @param params 参数
     */
    @Override
    public void register(final Map<String, String> params) {
        // The caller's map goes to the server unchanged, and only its "name" entry is read back on
        // success.
        RetrofitClient.getApiStores().register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<RegisterInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<RegisterInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure that arrives as an error shows the same fixed
                        // register-failure text, not the exception's message.
                        activity.showErrorDialog(activity.getString(R.string.register_fail));
                    }

                    @Override
                    public void onNext(RegisterInfo info) {
                        int code = info.getCode();
                        if (code == 0) {
                            String nickname = params.get("name");
                            String token = info.getToken();

                            // The token must be saved before uploadAvater runs, because that
                            // method reads it from AppPreferences and skips the upload when it is
                            // empty.
                            AppPreferences.setUserNickname(nickname);
                            AppPreferences.setToken(token);

                            //上传头像
                            avatarPresenter.uploadAvater();

                            // The upload runs on its own subscription, so success is reported
                            // without waiting for it, and a failed upload only prints a stack
                            // trace.
                            activity.onRegisterSuccess();
                        } else {
                            activity.showErrorDialog(info.getMessage());
                        }
                    }
                });
    }

    @Override
    public void bindAccount(final Map<String, String> params) {
        // Reads the three credentials the caller stored under these keys. The mobile number is
        // kept as final so the success callback can save it.
        final String mobile = params.get("mobile");
        final String password = params.get("password");
        final String smsCode = params.get("smscode");

        // Uses the token already stored by an earlier login or registration, not anything from
        // params.
        final String token = AppPreferences.getToken();

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("authclient", BindAccountPresenter.MOBILE);
        // The credentials are sent as bracketed params[...] keys next to token and authclient
        // "mobile", the same request shape BindAccountPresenterImpl uses for third-party
        // platforms.
        map.put("params[mobile]", mobile);
        map.put("params[password]", password);
        map.put("params[smscode]", smsCode);

        RetrofitClient.getApiStores().bindingAuthAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BindAuthAccountInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BindAuthAccountInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showErrorDialog(activity.getString(R.string.bond_account_fail));
                    }

                    @Override
                    public void onNext(BindAuthAccountInfo info) {
                        int code = info.getCode();
                        if (code == 0) {
                            // Both the bound flag and the number are written before onBindSuccess,
                            // so they are already stored when the activity is told.
                            AppPreferences.setMobileBand(true);
                            AppPreferences.setBoundMobile(mobile);

                            activity.onBindSuccess();
                        } else if (100030 == code) {
                            AccountUtils.logout(activity, true);
                        } else {
                            activity.showErrorDialog(info.getMessage());
                        }
                    }
                });
    }

    @Override
    public void resetPassWord(Map<String, String> params) {
        // Forwards the caller's map unchanged. Unlike the other two methods it has no 100030
        // branch, so that code shows the server message like any other non-zero code.
        RetrofitClient.getApiStores().forgetUserPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ResetPassWordInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<ResetPassWordInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.showErrorDialog(activity.getString(R.string.update_password_fail));
                    }

                    @Override
                    public void onNext(ResetPassWordInfo resetPassWordInfo) {
                        int code = resetPassWordInfo.getCode();
                        if (code == 0) {
                            activity.onResetPassWordSuccess();
                        } else {
                            activity.showErrorDialog(resetPassWordInfo.getMessage());
                        }
                    }
                });
    }


}
