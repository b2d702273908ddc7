package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.AlterPasswordInfo;

import rx.Observable;

/**
 * Changes the password using the old and new values; the token identifies the account.
 */
public interface AlterPasswordModel {
    Observable<AlterPasswordInfo> alterPassword(String oldPassword, String newPassword,
                                                String token);
}
