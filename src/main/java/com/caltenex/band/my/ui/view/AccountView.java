/*
 * Contract for an account screen: key names for the mobile, password, nickname, SMS code and
 * auth-login values, plus callbacks for register, bind, reset and errors.
 */
package com.caltenex.band.my.ui.view;

/**
 * 账户页面
 *
 */
public interface AccountView {
    String MOBILE = "mobile";
    String PASSWORD = "password";
    String NICKNAME = "name";
    String SMSCODE = "smscode";
    String IS_AUTHLOGIN = "is_authlogin";

    String FRAGMENT_FALG = "fragment_falg";

    /**
     * Three distinct mode codes, 1 to 3, one for each account flow.
     */
    int CREATE_ACCOUNT = 1;
    int BOND_ACCOUNT = 2;
    int RESET_PASSWORD = 3;

    void switchFragmentPosition(int position);

    void onRegisterSuccess();

    void onBindSuccess();

    void onResetPassWordSuccess();

    void showErrorDialog(String str);
}
