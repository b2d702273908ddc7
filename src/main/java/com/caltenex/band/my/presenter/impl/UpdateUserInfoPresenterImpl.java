/*
 * Sends a profile update map to the server and reports the outcome to a SetUserInfoView, but only
 * when LocaleUtils.isSimplified() is true. The request runs on the io scheduler and its reply is
 * handled on the Android main thread. The chain is bound to the activity, so delivery stops once
 * the activity is destroyed. A reply code of 0 reports success, 100030 logs the account out, and
 * any other code shows the server's message.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.UpdateUserInfo;
import com.caltenex.band.my.presenter.UpdateUserInfoPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.SetUserInfoView;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserInfoPresenterImpl implements UpdateUserInfoPresenter {
    private CrpBaseActivity activity;
    private SetUserInfoView view;

    public UpdateUserInfoPresenterImpl(CrpBaseActivity activity, SetUserInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void updateUserInfo(Map<String, String> params) {
        // When this is false, no request is made and the view gets no callback at all.
        if (LocaleUtils.isSimplified()) {
            RetrofitClient.getApiStores().updateProfile(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<UpdateUserInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<UpdateUserInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Transport or parsing failures show a fixed localized message, not
                            // the exception or a server text.
                            view.showErrorDiglog(activity.getString(R.string.update_profile_fail));
                        }

                        @Override
                        public void onNext(UpdateUserInfo updateUserInfo) {
                            int code = updateUserInfo.getCode();
                            if (code == 0) {
                                view.updateUserInfoSuccess();
                            } else if (100030 == code) {
                                // The second argument true is passed through to
                                // AccountUtils.logout; on this path the view gets no success or
                                // error callback.
                                AccountUtils.logout(activity, true);
                            } else {
                                view.showErrorDiglog(updateUserInfo.getMessage());
                            }
                        }
                    });
        }

    }
}
