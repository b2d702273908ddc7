package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 淘宝/天猫链接工具
 */
public class TaobaoLinkUtils {

    public static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    public static final String TMALL_PACKAGE = "com.tmall.wireless";

    public static void openTaobao(Context context, String url) {
        if (!AppMarketUtils.filterInstalledPkgs(context, TAOBAO_PACKAGE, TMALL_PACKAGE)) {
            // 通过 WebView 打开普通浏览器
            DeviceUtils.openWebView(context, url);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            String taobaoUrl = url.replace("https://", "taobao://")
                    .replace("http://", "taobao://");
            if (!taobaoUrl.contains("taobao://")) {
                taobaoUrl = "taobao://" + taobaoUrl;
            }
            intent.setData(Uri.parse(taobaoUrl));
            context.startActivity(intent);
        }
    }

    public static boolean isTaobaoUrl(String url) {
        // Null or empty input returns false; otherwise a match of any listed substring anywhere in
        // the URL counts.
        return !TextUtils.isEmpty(url) &&
                (url.contains("taobao://") || url.contains("tmall://")
                        || url.contains("taobao.com") || url.contains("tmall.com"));
    }
}
