/*
 * Declares an RxJava call that changes a password from the old one, passing a token.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.UpdatePasswordInfo;

import rx.Observable;

public interface AlterPasswordModel {
    Observable<UpdatePasswordInfo> alterPassword(String oldPassword, String newPassword,
                                                 String token);
}
