/*
 * Submits a password change with the token, old password and new password, and reports the result
 * to AlterPasswordActivity. The call runs on the IO scheduler, answers on the main thread and ends
 * when the activity is destroyed. Code 0 reports success, code 100030 logs the user out, and any
 * other code shows the first field error the server returned.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.UpdatePasswordInfo;
import com.caltenex.band.my.presenter.AlterPasswordPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.AlterPasswordActivity;
import com.caltenex.band.my.utils.AccountUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AlterPasswordPresenterImpl implements AlterPasswordPresenter {

    private AlterPasswordActivity activity;

    public AlterPasswordPresenterImpl(AlterPasswordActivity alterPasswordActivity) {
        this.activity = alterPasswordActivity;
    }

    /**
     * 修改密码请求
     *
     * @param token           所需的token令牌
     * @param planPassword    旧密码
     * @param confirmPassword 新密码
     */
    @Override
    public void alterPassword(String token, String planPassword, String confirmPassword) {

        RetrofitClient.getApiStores().updateUserPassword(token, planPassword, confirmPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<UpdatePasswordInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UpdatePasswordInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures show a fixed message instead of the
                        // exception text.
                        activity.onAlterFailure(activity.getString(R.string.update_password_fail));
                    }

                    @Override
                    public void onNext(UpdatePasswordInfo info) {
                        int code = info.getCode();

                        if (code == 0) {
                            // 修改成功
                            activity.onAlterSuccess();
                        } else if (100030 == code) {
                            AccountUtils.logout(activity, true);
                        } else {
                            // Field errors are checked in order, and the current-password message
                            // wins: if both are set, only the current-password one is shown. If
                            // both are empty, no failure callback runs and the screen is not told.
                            UpdatePasswordInfo.ErrorsEntity errors = info.getErrors();
                            String current_password = errors.getCurrent_password();
                            String new_password = errors.getNew_password();
                            if (!TextUtils.isEmpty(current_password)) {
                                activity.onAlterFailure(current_password);
                            } else if (!TextUtils.isEmpty(new_password)) {
                                activity.onAlterFailure(new_password);
                            }
                        }
                    }
                });
    }
}
