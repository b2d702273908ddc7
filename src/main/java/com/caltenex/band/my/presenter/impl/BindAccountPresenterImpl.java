/*
 * Manages the bound-account screen: loads which login methods are linked, runs third-party OAuth
 * through UMShareAPI and sends the resulting credentials to the server. getAuthorize checks that
 * the platform app is installed and starts OAuth with the activity's listener. bindAuthAccount
 * maps the platform to an authclient string and posts the access token and openid. A successful
 * bind calls getBandAccountList again, which stores the bindings in AppPreferences and then
 * notifies the activity. Network calls run on the IO scheduler, answer on the main thread and end
 * when the activity is destroyed, and code 100030 logs the user out.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.model.bean.BandAccountListInfo;
import com.caltenex.band.my.model.bean.BindAuthAccountInfo;
import com.caltenex.band.my.presenter.BindAccountPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.activity.BindAccountActivity;
import com.caltenex.band.my.utils.AccountUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BindAccountPresenterImpl implements BindAccountPresenter {

    private BindAccountActivity activity;
    /**
     * The token is read once in the constructor, so both requests use the token that was stored
     * when this presenter was created.
     */
    private String token;

    public BindAccountPresenterImpl(BindAccountActivity activity) {
        this.activity = activity;

        token = AppPreferences.getToken();
    }

    @Override
    public void getBandAccountList() {

        // When this check fails the list is never fetched, so after a successful bind neither
        // saveBandAccount nor onBindSuccess runs.
        boolean isSimplified = LocaleUtils.isSimplified();
        if (!isSimplified) {
            return;
        }

        RetrofitClient.getApiStores().getAccountListInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BandAccountListInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BandAccountListInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows one fixed message; a non-zero code other than 100030
                        // shows nothing.
                        activity.showAlertDialog("获取失败");
                    }

                    @Override
                    public void onNext(BandAccountListInfo info) {
                        int code = info.getCode();
                        // The preferences are written before onBindSuccess, so the flags are
                        // already stored when the activity is told.
                        if (code == 0) {
                            saveBandAccount(info);
                            activity.onBindSuccess();
                        } else if (100030 == code) {
                            AccountUtils.logout(activity, true);
                        }
                    }
                });
    }

    /**
     * Public and static, so it can store the bindings from any BandAccountListInfo without a
     * presenter. Each DataEntity flag equal to 1 sets the matching bound flag to true and stores
     * the nickname or number from NameEntity. Any other value leaves the stored preference
     * untouched, so this method never clears an old binding. For example, qq=1 and weibo=0 sets
     * the QQ flag and nickname and leaves Weibo as it was. A null data object returns without any
     * changes.
     */
    public static void saveBandAccount(BandAccountListInfo info) {
        BandAccountListInfo.DataEntity data = info.getData();

        if (data != null) {
            BandAccountListInfo.NameEntity name = info.getName();

            if (data.getMobile() == 1) {
                AppPreferences.setMobileBand(true);
                AppPreferences.setBoundMobile(name.getMobile());
            }
            if (data.getQq() == 1) {
                AppPreferences.setQQBand(true);
                AppPreferences.setQQNickname(name.getQq());
            }
            int wechatApp = data.getWechat_app();
            LogUtils.logDebug("wechat_app: " + wechatApp);
            if (wechatApp == 1) {
                AppPreferences.setWechatBand(true);
                AppPreferences.setWechatNickname(name.getWechat_app());
            }
            if (data.getWeibo() == 1) {
                AppPreferences.setWeiboBinding(true);
                AppPreferences.setWeiboNickname(name.getWeibo());
            }

            int wechatMp = data.getWechat_mp();
            LogUtils.logDebug("wechatMp: " + wechatMp);
            // The official-account binding stores only a status, with no nickname.
            if (wechatMp == 1) {
                // 绑定微信公众号
                AppPreferences.setBoundWechatOfficialStatus(true);
            }
        }
    }

    @Override
    public void getAuthorize(UMShareAPI mShareAPI, SHARE_MEDIA platform) {
        boolean appInstalled = mShareAPI.isInstall(activity, platform);
        if (!appInstalled) {
            // Only QQ, WeChat and Weibo have messages, so any other uninstalled platform returns
            // silently.
            String error = null;
            switch (platform) {
                case QQ:
                    error = "未安装QQ";
                    break;
                case WEIXIN:
                    error = "未安装微信";
                    break;
                case SINA:
                    error = "未安装微博";
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(error)) {
                activity.showAlertDialog(error);
            }

            return;
        }

        // Progress is shown before OAuth starts, and bindAuthAccount hides it on each of its
        // exits.
        activity.showBindProgress("正在获取授权...");

        // The OAuth result goes to the activity's umAuthListener, not to this presenter.
        mShareAPI.doOauthVerify(activity, platform, activity.umAuthListener);
    }

    @Override
    public void bindAuthAccount(SHARE_MEDIA platform, String accessToken, String openid) {

        // Maps the SDK platform to the authclient value sent to the server; for example, SINA
        // becomes "weibo" and WEIXIN becomes "weixin".
        String authclient = null;
        switch (platform) {
            case QQ:
                authclient = QQ;
                break;
            case WEIXIN:
                authclient = WECHAT;
                break;
            case SINA:
                authclient = WEIBO;
                break;
            default:
                break;
        }

        // Any other platform ends here, with the progress hidden and a failure dialog shown.
        if (TextUtils.isEmpty(authclient)) {
            activity.hideBindProgress();
            activity.showAlertDialog("绑定失败");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("authclient", authclient);
        // The access token and openid are sent as bracketed params[...] keys, the same shape
        // AccountPresenterImpl.bindAccount uses for mobile binding.
        map.put("params[access_token]", accessToken);
        map.put("params[openid]", openid);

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
                        activity.hideBindProgress();
                        activity.showAlertDialog("绑定失败");
                    }

                    @Override
                    public void onNext(BindAuthAccountInfo info) {
                        // Progress is hidden before the code is checked, so every response clears
                        // it.
                        activity.hideBindProgress();

                        int code = info.getCode();
                        if (code == 0) {
                            // Success refreshes the list, which updates AppPreferences and calls
                            // onBindSuccess; the bind response itself is not stored.
                            getBandAccountList();
                        } else if (100030 == code) {
                            AccountUtils.logout(activity, true);
                        } else {
                            activity.showAlertDialog(info.getMessage());
                        }
                    }
                });
    }
}
