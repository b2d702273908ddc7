/*
 * Declares an RxJava registration call that sends all request fields as one string-to-string map.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.RegisterInfo;

import java.util.Map;

import rx.Observable;

public interface RegisterModel {
    Observable<RegisterInfo> getRegisterInfo(Map<String, String> params);
}
