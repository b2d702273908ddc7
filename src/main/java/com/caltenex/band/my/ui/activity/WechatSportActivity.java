/*
 * Links the band to WeChat Sport and reports progress on screen. onCreate sets up the title bar
 * and shows the connecting text. It then creates the presenter, with this activity passed as its
 * WechatAuthorizeView, and asks it to connect. The outcome comes back through onResult, the ticket
 * through onAuthorizeSuccess and errors through onFailure. The state line and the ticket line are
 * separate views, so an error replaces only the state.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.presenter.WechatAuthorizePresenter;
import com.caltenex.band.my.presenter.impl.WechatAuthorizePresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.WechatAuthorizeView;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.ToastUtils;

/**
 * 微信运动
 * Opened when the WeChat account and the official account are both bound. It links the bound
 * band to WeChat Sport through the server and shows the result and the band's QR ticket.
 */
public class WechatSportActivity extends CrpBaseActivity implements WechatAuthorizeView {

    @BindView(R.id.tb_wechat_sport_title)
    TitleBar tbWechatSportTitle;
    @BindView(R.id.tv_wechat_sport_state)
    TextView tvWechatSportState;
    @BindView(R.id.tv_wechat_sport_qrticket)
    TextView tvWechatSportQrticket;

    private WechatAuthorizePresenter mAuthorizePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_sport);
        ButterKnife.bind(this);

        tbWechatSportTitle.setTitleContent(getString(R.string.lt_wechat_sport));
        tbWechatSportTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbWechatSportTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });

        // Set before the request starts, so it stays visible until onResult or onFailure replaces
        // it.
        tvWechatSportState.setText(getString(R.string.wechat_sport_connecting));
        mAuthorizePresenter = new WechatAuthorizePresenterImpl(this, this);
        mAuthorizePresenter.connectWechatSport();
    }

    /**
     * The server's answer carries the band's QR ticket, shown as it is.
     */
    @Override
    public void onAuthorizeSuccess(String msg) {
        // An empty or null message keeps whatever ticket is already shown instead of blanking it.
        if (!TextUtils.isEmpty(msg)) {
            tvWechatSportQrticket.setText(msg);
        }
    }

    @Override
    public void onResult(boolean isSubscribe) {
        // true shows the connected text, false the failure text.
        tvWechatSportState.setText(getString(isSubscribe
                ? R.string.wechat_sport_connected : R.string.wechat_sport_connect_fail));
    }

    @Override
    public void onFailure(String info) {
        tvWechatSportState.setText(info);
        // The error is shown twice: it is kept in the state line and appears briefly as a toast.
        ToastUtils.showShort(this, info);
    }
}
