/*
 * Declares an RxJava password reset whose request fields are passed as one string-to-string map.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.ResetPassWordInfo;

import java.util.Map;

import rx.Observable;

public interface ResetPassWordModel {
    Observable<ResetPassWordInfo> getResetPassWordInfo(Map<String, String> params);
}
