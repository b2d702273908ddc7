/*
 * Drives the WeChat sport linking screen and reports each outcome to a WechatAuthorizeView. It
 * checks whether the account already follows the official account, requests a QR ticket for the
 * bound band, and links the band. The token, bound MAC address and product id are read once in the
 * constructor and shared by all three calls, so later preference changes need a new instance. Each
 * request runs on the io scheduler, is observed on the main thread and is bound to the activity
 * until DESTROY. Failures that reach onError show the disconnected-network message.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.model.bean.BandAccountListInfo;
import com.caltenex.band.my.model.bean.ConnectWechatSportInfo;
import com.caltenex.band.my.model.bean.WechatSportAuthorizeInfo;
import com.caltenex.band.my.presenter.WechatAuthorizePresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.WechatAuthorizeView;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.NetworkUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信认证。
 */
public class WechatAuthorizePresenterImpl implements WechatAuthorizePresenter {

    private CrpBaseActivity activity;
    private WechatAuthorizeView view;
    private String token;
    private String macAddress;
    private String deviceProductId;

    public WechatAuthorizePresenterImpl(CrpBaseActivity activity, WechatAuthorizeView view) {
        this.activity = activity;
        this.view = view;

        token = AppPreferences.getToken();
        macAddress = AppPreferences.getBoundMacAddr();

        // Models 2, 6 and 7 use one product id and every other model uses the other, so
        // deviceProductId is set on both branches.
        int model = BandTypeUtils.getBoundDeviceModel();
        if (model == 2
                || model == 6
                || model == 7) {
            deviceProductId = "21108"; //微信运动二维码id
        } else {
            deviceProductId = "10131";
        }
    }

    @Override
    public void getWechatOfficialBindingStatus() {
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
                        LogUtils.logDebug("get wechat official err");
                        // A failed account-list request reports the network message through
                        // onFailure rather than calling onResult(false).
                        view.onFailure(CrpApplication.getContext().getString(R.string.net_disonnected));
                    }

                    @Override
                    public void onNext(BandAccountListInfo bandAccountListInfo) {
                        // onResult(true) needs code 0, non-null data and a wechat_mp value of 1;
                        // every other reply, including code 0 with no data, ends in
                        // onResult(false).
                        if (bandAccountListInfo.getCode() == 0) {
                            BandAccountListInfo.DataEntity dataEntity = bandAccountListInfo.getData();
                            if (dataEntity != null) {
                                // Account data is saved whenever it is present, even when
                                // wechat_mp is not 1.
                                BindAccountPresenterImpl.saveBandAccount(bandAccountListInfo);
                                if (dataEntity.getWechat_mp() == 1) {
                                    view.onResult(true);
                                    return;
                                }
                            }
                        }
                        view.onResult(false);
                    }
                });
    }

    @Override
    public void connectWechatSport() {
        // Without a network connection the view gets the failure message at once and no request is
        // made.
        if (!NetworkUtils.isNetworkConnected()) {
            view.onFailure(CrpApplication.getContext().getString(R.string.net_disonnected));
        } else {
            RetrofitClient.getApiStores().connectWechatSport(token, deviceProductId, macAddress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<ConnectWechatSportInfo>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<ConnectWechatSportInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            view.onFailure(CrpApplication.getContext().getString(R.string.net_disonnected));
                        }

                        @Override
                        public void onNext(ConnectWechatSportInfo connectWechatSportInfo) {
                            // The reply's qrticket is passed to the view before the code is
                            // checked, so it is delivered for every reply, successful or not.
                            view.onAuthorizeSuccess(connectWechatSportInfo.getQrticket());
                            if (connectWechatSportInfo.getCode() == 0) {
                                view.onResult(true);
                            } else {
                                view.onResult(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void getWechatAuthorize() {
        // The network check comes first, so even a cached ticket is not returned while offline.
        if (!NetworkUtils.isNetworkConnected()) {
            view.onFailure(CrpApplication.getContext().getString(R.string.net_disonnected));
        } else {
            String qrticket = AppPreferences.getWechatQrticket();
            // A ticket cached by an earlier success is returned without contacting the server.
            if (!TextUtils.isEmpty(qrticket)) {
                view.onAuthorizeSuccess(qrticket);
            } else if (TextUtils.isEmpty(macAddress)) {
                view.onFailure(CrpApplication.getContext().getString(R.string.device_unpaired));
            } else if (TextUtils.isEmpty(deviceProductId)) {
                view.onFailure(CrpApplication.getContext().getString(R.string.wechat_authorize_fail));
            } else {
                // This request sends only the product id and MAC address, with no token.
                RetrofitClient.getApiStores().getWechatSportAuthorization(deviceProductId, macAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<WechatSportAuthorizeInfo>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Observer<WechatSportAuthorizeInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                view.onFailure(CrpApplication.getContext().getString(R.string.net_disonnected));
                            }

                            @Override
                            public void onNext(WechatSportAuthorizeInfo authorizeInfo) {
                                // Success needs a non-null reply, code 0 and a non-empty ticket;
                                // the ticket is then shown and cached, so the next call takes the
                                // shortcut above.
                                if (authorizeInfo != null
                                        && authorizeInfo.getCode() == 0
                                        && !TextUtils.isEmpty(authorizeInfo.getQrticket())) {
                                    view.onAuthorizeSuccess(authorizeInfo.getQrticket());
                                    AppPreferences.setWechatQrticket(authorizeInfo.getQrticket());
                                } else {
                                    view.onFailure(CrpApplication.getContext().getString(R.string.wechat_authorize_fail));
                                }
                            }
                        });
            }
        }
    }
}
