/*
 * Connects WechatQrCodeActivity to its layout: the constructor looks up the title bar and the
 * ticket text view in the given root and assigns them to the activity's fields. A lookup fails,
 * naming the quoted field, when an id is missing or has another type. The one-argument form uses
 * the window's decor view as root. unbind nulls both fields and the target, so calling it twice
 * throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Binds the title bar and the QR ticket text of WechatQrCodeActivity.
 */
public class WechatQrCodeActivity_ViewBinding implements Unbinder {
    private WechatQrCodeActivity target;

    @UiThread
    public WechatQrCodeActivity_ViewBinding(WechatQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatQrCodeActivity_ViewBinding(WechatQrCodeActivity target, View source) {
        this.target = target;

        target.tbWechatQrcodeTitle = Utils.findRequiredViewAsType(source, R.id.tb_wechat_qrcode_title, "field 'tbWechatQrcodeTitle'", TitleBar.class);
        target.tvWechatQrticket = Utils.findRequiredViewAsType(source, R.id.tv_wechat_qrticket, "field 'tvWechatQrticket'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatQrCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbWechatQrcodeTitle = null;
        target.tvWechatQrticket = null;
    }
}
