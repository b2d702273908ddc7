/*
 * Drives the login screen. Phone-and-password login and third-party authorized login both end in a
 * server token, which is saved and used to fetch the user profile. When the profile has height,
 * weight and birth year, the presenter starts the goal-step and device-data downloads and adds up
 * the DataObtainedEvent counts posted on EventBus; the activity's onLoginSuccess runs when that
 * total first reaches 6. An incomplete profile sends the activity to onInfoIncomplete instead, and
 * any failure hides the progress and reports a message. The constructor registers the presenter on
 * EventBus, so onDestroy must be called to unregister it.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.event.DataObtainedEvent;
import com.caltenex.band.my.model.bean.AuthLoginInfo;
import com.caltenex.band.my.model.bean.LoginInfo;
import com.caltenex.band.my.model.bean.UserInfo;
import com.caltenex.band.my.presenter.AvatarPresenter;
import com.caltenex.band.my.presenter.GoalStepPresenter;
import com.caltenex.band.my.presenter.LoginPresenter;
import com.caltenex.band.my.presenter.ObtainDeviceDataPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.LoginActivity;
import com.caltenex.band.my.utils.AppPreferences;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginPresenter {

    private LoginActivity activity;
    private GoalStepPresenter goalStepPresenter;
    private ObtainDeviceDataPresenter deviceDataPresenter;
    private AvatarPresenter avatarPresenter;
    /**
     * Running total of DataObtainedEvent counts for the current login attempt. It is reset by
     * fetchDeviceData and changed by onLoginObtainDataEvent, both of which run on the main thread.
     */
    private int obtainedDataCount = 0;

    public LoginPresenterImpl(LoginActivity activity) {
        this.activity = activity;
        this.goalStepPresenter = new GoalStepPresenterImpl(activity);
        this.deviceDataPresenter = new DeviceDataPresenterImpl(activity);
        this.avatarPresenter = new AvatarPresenterImpl();
        // Registration here is what lets onLoginObtainDataEvent receive counts, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void login(String phone, String password) {
        // validateLoginInput has already shown its own alert when it fails, so returning is enough
        // here.
        if (!validateLoginInput(phone, password)) {
            return;
        }

        activity.showLoginProgress("正在登录...");
        RetrofitClient.getApiStores().login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<LoginInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<LoginInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.hideLoginProgress();
                        activity.onLoginFailure(CrpApplication.getContext().getString(R.string.login_fail));
                    }

                    @Override
                    public void onNext(LoginInfo loginInfo) {
                        // Code 0 carries a token, which is saved before the profile request so it
                        // is kept for later. Any other code ends the attempt with the server's
                        // message.
                        if (loginInfo != null && 0 == loginInfo.getCode()) {
                            String userToken = loginInfo.getToken();
                            AppPreferences.setToken(userToken);
                            getUserInfo(userToken);
                        } else {
                            activity.hideLoginProgress();
                            activity.onLoginFailure(loginInfo.getMessage());
                        }
                    }
                });
    }

    private void fetchDeviceData(String userToken) {
        // Resetting before the downloads start keeps counts from an earlier attempt from adding to
        // this one.
        obtainedDataCount = 0;
        goalStepPresenter.getGoalSetp(userToken);
        deviceDataPresenter.getDeviceLastMonthData(userToken);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginObtainDataEvent(DataObtainedEvent obtainedEvent) {
        int previousCount = obtainedDataCount;
        obtainedDataCount += obtainedEvent.count;
        // onLoginSuccess runs only when the total crosses from below 6 to 6 or more. For example,
        // if the total is 3 and an event with count 3 arrives, it moves from 3 to 6 and login
        // succeeds; a later event moving it from 6 to 7 calls nothing.
        if (previousCount < 6 && obtainedDataCount >= 6) {
            activity.onLoginSuccess();
        }
    }

    @Override
    public void getAuthorize(UMShareAPI mShareAPI, SHARE_MEDIA share_media) {
        // SINA is allowed even when its app is not installed. For any other platform whose app is
        // missing, a warning is shown and no authorization starts.
        if (share_media != SHARE_MEDIA.SINA && !mShareAPI.isInstall(activity, share_media)) {
            String warm = null;
            switch (share_media) {
                case QQ:
                    warm = activity.getString(R.string.uninstall_qq);
                    break;
                case WEIXIN:
                    warm = activity.getString(R.string.uninstall_weixin);
                    break;
                case SINA:
                    warm = activity.getString(R.string.uninstall_weibo);
                    break;

            }
            // A platform with no message in the switch leaves warm null, and then no dialog
            // appears.
            if (!TextUtils.isEmpty(warm)) {
                activity.showAlertDialog(warm);
            }
        } else {
            activity.showLoginProgress("正在获取授权...");

            UMShareConfig config = new UMShareConfig();
            // Sina auth type 2 is chosen only when SINA is requested and its app is missing; every
            // other case, including the other platforms, gets 1.
            if (share_media == SHARE_MEDIA.SINA && !mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                config.setSinaAuthType(2);
            } else {
                config.setSinaAuthType(1);
            }

            // The config is applied before getPlatformInfo, and the platform's answer goes to
            // activity.umAuthListener.
            config.isNeedAuthOnGetUserInfo(true);
            mShareAPI.setShareConfig(config);
            mShareAPI.getPlatformInfo(activity, share_media, activity.umAuthListener);
        }
    }

    @Override
    public void authLogin(SHARE_MEDIA share_media, String openID, String accessToken) {
        activity.showLoginProgress(activity.getString(R.string.logining));
        String authPlatform = null;
        // Maps the platform to the name the server's authLogin expects. Any other platform leaves
        // authPlatform null and fails at once, without a request.
        switch (share_media) {
            case QQ:
                authPlatform = "qq";
                break;
            case WEIXIN:
                authPlatform = "weixin";
                break;
            case SINA:
                authPlatform = "weibo";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(authPlatform)) {
            activity.hideLoginProgress();
            activity.onLoginFailure(activity.getString(R.string.login_fail));
        } else {
            RetrofitClient.getApiStores().authLogin(authPlatform, openID, accessToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<AuthLoginInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<AuthLoginInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.hideLoginProgress();
                            activity.onLoginFailure(activity.getString(R.string.login_fail));
                        }

                        @Override
                        public void onNext(AuthLoginInfo authLoginInfo) {
                            if (authLoginInfo != null && 0 == authLoginInfo.getCode()) {
                                String userToken = authLoginInfo.getToken();
                                AppPreferences.setToken(userToken);
                                getUserInfo(userToken);
                            } else {
                                activity.hideLoginProgress();
                                // As with phone login, a non-zero code ends the attempt with the
                                // server's message.
                                activity.onLoginFailure(authLoginInfo.getMessage());
                            }
                        }
                    });
        }

    }

    @Override
    public void getUserInfo(String userToken) {
        // An empty token fails at once, without a request.
        if (TextUtils.isEmpty(userToken)) {
            activity.hideLoginProgress();
            activity.onLoginFailure(activity.getString(R.string.login_fail));
        } else {
            RetrofitClient.getApiStores().getProfilr(userToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<UserInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<UserInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.hideLoginProgress();
                            activity.onLoginFailure(activity.getString(R.string.obtain_user_info_fail));
                            // The saved token is cleared when the profile cannot be fetched, so it
                            // is not reused later.
                            AppPreferences.setToken("");
                        }

                        @Override
                        public void onNext(UserInfo userInfo) {
                            // On success the progress stays visible while fetchDeviceData runs,
                            // and it is closed through the activity's callbacks. An incomplete
                            // profile leaves the token saved and goes to onInfoIncomplete.
                            if (0 == userInfo.getCode()) {
                                boolean isCompleted = saveUserInfo(userInfo);
                                if (isCompleted) {
                                    fetchDeviceData(userToken);
                                } else {
                                    activity.onInfoIncomplete();
                                }
                            } else {
                                activity.hideLoginProgress();
                                activity.onLoginFailure(userInfo.getMessage());
                                AppPreferences.setToken("");
                            }
                        }
                    });

        }
    }

    /**
     * 保存登录后得到的用户资料.
     *
     * @param userInfo 登录后得到的用户资料
     * @return 资料是否完整. true: 完整;false: 不完整
     */
    private boolean saveUserInfo(UserInfo userInfo) {
        boolean isCompleted;
        UserInfo.DataEntity dataBean = userInfo.getData();
        String name = dataBean.getName();
        String avatar = dataBean.getAvatar();
        // The nickname is stored every time, even when the rest of the profile is incomplete.
        AppPreferences.setUserNickname(name);

        // An empty avatar leaves any stored avatar as it was; a non-empty one is stored and
        // downloaded.
        if (!TextUtils.isEmpty(avatar)) {
            AppPreferences.setUserAvatar(avatar);
            avatarPresenter.downloadAvatar(avatar);
        }

        int sex = dataBean.getSex();
        int height = dataBean.getHeight();
        int weight = dataBean.getWeight();
        int birthYear = dataBean.getBirthyear();
        // The profile counts as complete only when height, weight and birth year are all non-zero,
        // and sex is not part of the check. Body values are stored only in the complete case.
        if (height != 0 && weight != 0 && birthYear != 0) {
            AppPreferences.setUserWeight(weight);
            AppPreferences.setUserHeight(height);
            AppPreferences.setUserBirthYear(birthYear);
            AppPreferences.setUserSex(sex);
            isCompleted = true;
        } else {
            isCompleted = false;
        }
        return isCompleted;
    }

    /**
     * 验证用户输入.
     *
     * @return true:通过验证；false：没有通过验证.
     */
    private boolean validateLoginInput(String phone, String password) {
        boolean isValidate = false;
        // The phone must be exactly 11 characters, and its content is not checked. Only the first
        // failing check shows an alert.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            activity.showAlertDialog(activity.getString(R.string.phone_number_warn));
        } else if (TextUtils.isEmpty(password)) {
            activity.showAlertDialog(activity.getString(R.string.pasword_null));
        } else {
            isValidate = true;
        }
        return isValidate;
    }

}
