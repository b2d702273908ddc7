/*
 * Declares RxJava calls for binding third-party accounts. One lists the bound accounts for a
 * token. The other two bind an account, either from an authorization token, open id and account
 * type, or from explicit account type, alias, login and id fields.
 */
package com.caltenex.band.my.model;

import com.caltenex.band.my.model.bean.BandAccountListInfo;
import com.caltenex.band.my.model.bean.BindAuthAccountInfo;

import rx.Observable;

/**
 * @desc 绑定第三方授权账号操作
 */

public interface BindAccountModel {

    Observable<BandAccountListInfo> getBindAccountList(String token);

    Observable<BindAuthAccountInfo> bindAuthAccount(String token, String authToken,
                                                    String openId, String authAccountType);

    Observable<BindAuthAccountInfo> bindAccount(String token, String accountType,
                                          String accountAlias, String accountLogin,
                                          String accountId);
}
