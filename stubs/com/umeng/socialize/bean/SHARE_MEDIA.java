/*
 * Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the platforms the app
 * names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
