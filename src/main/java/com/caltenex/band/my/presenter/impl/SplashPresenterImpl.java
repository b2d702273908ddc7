/*
 * At app start, refreshes the stored profile from the server with the saved session token and
 * tells SplashActivity whether to carry on as logged in. Only code 100030 leads to onLoginFailure;
 * network errors and other codes still call onLoginSuccess, so a failed request does not sign the
 * user out. On code 0, the profile fields are copied into AppPreferences, and the avatar is
 * downloaded again when its URL has changed.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.model.bean.UserInfo;
import com.caltenex.band.my.presenter.AvatarPresenter;
import com.caltenex.band.my.presenter.SplashPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.SplashActivity;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.AvatarUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashActivity activity;

    public SplashPresenterImpl(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getUserInfo(String sessionToken) {

        RetrofitClient.getApiStores().getProfilr(sessionToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<UserInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.onLoginSuccess();
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // Code 0 saves the profile before onLoginSuccess, so the next screen reads
                        // fresh values.
                        int code = userInfo.getCode();
                        if (0 == code) {
                            saveUserInfo(userInfo);
                            activity.onLoginSuccess();
                        } else if (100030 == code) {
                            activity.onLoginFailure();
                        } else {
                            activity.onLoginSuccess();
                        }

                    }
                });
    }

    private void saveUserInfo(UserInfo userInfo) {
        UserInfo.DataEntity dataBean = userInfo.getData();
        String name = dataBean.getName();
        int sex = dataBean.getSex();
        int height = dataBean.getHeight();
        int weight = dataBean.getWeight();
        int birthYear = dataBean.getBirthyear();
        String header = dataBean.getAvatar();

        // An unchanged URL skips the download. The new URL is stored after updateAvatar has
        // started.
        if (!TextUtils.equals(AppPreferences.getUserAvatar(), header)) {
            updateAvatar(header);
            AppPreferences.setUserAvatar(header);
        }

        // Unlike at login, these fields are stored even when they are zero.
        AppPreferences.setUserNickname(name);
        AppPreferences.setUserWeight(weight);
        AppPreferences.setUserHeight(height);
        AppPreferences.setUserBirthYear(birthYear);
        AppPreferences.setUserSex(sex);
    }

    private void updateAvatar(String headerUrl) {
        // An empty URL clears the local avatar image instead of downloading.
        if (TextUtils.isEmpty(headerUrl)) {
            AvatarUtils.clearAvatarImg();
        } else {
            File dir = new File(AppConstants.HEAD_IMG_DIR);
            // The directory is created first, so the avatar file can be checked and written there.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Any existing avatar.png in HEAD_IMG_DIR is deleted before the new download starts.
            File file = new File(AppConstants.HEAD_IMG_DIR, "avater.png");
            if (file.exists()) {
                file.delete();
            }
            AvatarPresenter avatarPresenter = new AvatarPresenterImpl();
            avatarPresenter.downloadAvatar(headerUrl);
        }
    }
}
