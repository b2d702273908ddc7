/*
 * Declares an RxJava IM push registration call keyed by a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.OpenImInfo;

import rx.Observable;

/**
 * @desc 开通IM推送
 */

public interface OpenImModel {
    Observable<OpenImInfo> registerOpenIM(String token);
}
