/*
 * Connects WebViewActivity to its layout: the constructor finds the title bar and the web view in
 * the given root and stores them in the activity's fields. Each lookup fails if the id is absent
 * or the view has another type. The one-argument form uses the window's decor view as root. unbind
 * clears both fields and the target, so a second call throws.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Binds the title bar and the web view of WebViewActivity.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.tbWebViewTitle = Utils.findRequiredViewAsType(source, R.id.tb_web_view_title, "field 'tbWebViewTitle'", TitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbWebViewTitle = null;
        target.webView = null;
    }
}
