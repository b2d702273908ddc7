/*
 * Shows the WeChat official account QR ticket as text. onCreate sets up the title bar, then
 * creates the presenter and asks it for the authorization. The activity is passed to the presenter
 * twice, once as its WechatAuthorizeView. The presenter's answers arrive through the view methods
 * below.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 微信公众号二维码
 * Opened while the official account is not yet followed. It asks the presenter for the band's QR
 * ticket (cached after the first answer) and shows the ticket as plain text; no QR image is drawn.
 */
public class WechatQrCodeActivity extends CrpBaseActivity implements WechatAuthorizeView {

    @BindView(R.id.tb_wechat_qrcode_title)
    TitleBar tbWechatQrcodeTitle;
    @BindView(R.id.tv_wechat_qrticket)
    TextView tvWechatQrticket;

    private WechatAuthorizePresenter mAuthorizePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_qrcode);
        ButterKnife.bind(this);

        tbWechatQrcodeTitle.setTitleContent(getString(R.string.lt_wechat_sport));
        tbWechatQrcodeTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbWechatQrcodeTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });

        // Created only after the views are bound, since its answers write into them.
        mAuthorizePresenter = new WechatAuthorizePresenterImpl(this, this);
        mAuthorizePresenter.getWechatAuthorize();
    }

    @Override
    public void onAuthorizeSuccess(String msg) {
        // The message is shown as it is; a null message leaves the view empty.
        tvWechatQrticket.setText(msg);
    }

    @Override
    public void onResult(boolean isSubscribe) {

    }

    @Override
    public void onFailure(String info) {
        // An error replaces any ticket already shown, so the text view never holds a stale ticket
        // beside an error. The same text also goes to a toast.
        tvWechatQrticket.setText(info);
        ToastUtils.showShort(this, info);
    }
}
