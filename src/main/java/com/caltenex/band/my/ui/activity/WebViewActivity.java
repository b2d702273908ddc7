/*
 * Shows a web page inside the app. onCreate reads the address and title extras, sets up the title
 * bar and enables JavaScript. It also installs a chrome client that can fill in the title from the
 * loaded page. The address is loaded only when one was given, so an empty address leaves a blank
 * page. The title bar's back area and the back key share onBackPressedSupport. When sharing is
 * enabled, the share area builds its text from the same title and address fields.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 网页界面
 * Loads the page given as extra "load_url" under a title bar showing extra "title" (the page's
 * own title when none is given). With extra "is_share" the title bar offers to share the link.
 * Back goes back in the page history first, then closes.
 */
public class WebViewActivity extends CrpBaseActivity {

    private static final String LOAD_URL = "load_url";
    private static final String TITLE = "title";
    private static final String IS_SHARE = "is_share";

    @BindView(R.id.tb_web_view_title)
    TitleBar tbWebViewTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private String title;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra(LOAD_URL);
        title = getIntent().getStringExtra(TITLE);

        // A missing title is passed on as null here; the chrome client below replaces it once the
        // page reports its own title.
        tbWebViewTitle.setTitleContent(title);
        tbWebViewTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbWebViewTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                onBackPressedSupport();
            }
        });
        if (getIntent().getBooleanExtra(IS_SHARE, false)) {
            tbWebViewTitle.setRigthText(getString(R.string.share));
            tbWebViewTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onRightClick(int viewId) {
                    shareUrl();
                }
            });
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Without a title extra the page's own title is shown.
                if (TextUtils.isEmpty(title)) {
                    tbWebViewTitle.setTitleContent(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void shareUrl() {
        // The text is the title and the address joined by one space: for example, title 'Tips' and
        // address u give 'Tips u'. With no title, only the address is shared.
        String text = TextUtils.isEmpty(title) ? url : title + " " + url;
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withText(text)
                .open();
    }

    @Override
    public void onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view's resources; the view must not be used after this call, so it
        // comes last in the screen's life.
        webView.destroy();
        super.onDestroy();
    }
}
