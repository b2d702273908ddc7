/*
 * Declares an RxJava WeChat authorization request made from an authorization code.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.WechatAuthorizeInfo;

import rx.Observable;

public interface WechatAuthorizeModel {
    Observable<WechatAuthorizeInfo> getWechatAuthorize(String code);
}
