/*
 * Declares an RxJava user-info update that takes a string-to-string parameter map. HEIGHT through
 * NAME hold key names such as "height" and "token".
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.UpdateUserInfo;

import java.util.Map;

import rx.Observable;

public interface UpdateUserInfoModel {

    String HEIGHT = "height";
    String WEIGHT = "weight";
    String BIRTHYEAR = "birthyear";
    String SEX = "sex";
    String TOKEN = "token";
    String NAME =  "name";

    Observable<UpdateUserInfo> getUpdateUserInfo(Map<String, String> params);
}
