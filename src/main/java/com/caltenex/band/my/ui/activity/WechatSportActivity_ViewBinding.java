/*
 * Connects WechatSportActivity to its layout: the constructor finds the title bar, the state text
 * and the ticket text in the given root and stores them in the activity's fields. Each lookup
 * fails, naming the field, when the id is missing or the view has another type. The one-argument
 * form roots the search at the window's decor view. unbind nulls all three fields and then the
 * target, so a second call throws an IllegalStateException.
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
 * Binds the title bar, the link state and the QR ticket text of WechatSportActivity.
 */
public class WechatSportActivity_ViewBinding implements Unbinder {
    private WechatSportActivity target;

    @UiThread
    public WechatSportActivity_ViewBinding(WechatSportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatSportActivity_ViewBinding(WechatSportActivity target, View source) {
        this.target = target;

        target.tbWechatSportTitle = Utils.findRequiredViewAsType(source, R.id.tb_wechat_sport_title, "field 'tbWechatSportTitle'", TitleBar.class);
        target.tvWechatSportState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_sport_state, "field 'tvWechatSportState'", TextView.class);
        target.tvWechatSportQrticket = Utils.findRequiredViewAsType(source, R.id.tv_wechat_sport_qrticket, "field 'tvWechatSportQrticket'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatSportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbWechatSportTitle = null;
        target.tvWechatSportState = null;
        target.tvWechatSportQrticket = null;
    }
}
