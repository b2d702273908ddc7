/*
 * Declares an RxJava check of one phone number that yields HarassPhoneBean results.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.HarassPhoneBean;

import rx.Observable;

/**
 * @desc 电话骚扰相关Model
 */

public interface HarassPhoneModel {
    Observable<HarassPhoneBean> checkHarassPhone(String phone);
}
