/*
 * Contract for user-info setup, with page and picker-type codes, sex codes, and callbacks for
 * success, page switching and errors.
 */
package com.caltenex.band.my.ui.view;

/**
 * 设置用户信息界面
 *
 */
public interface SetUserInfoView {
    int SEX_CHOOCE = 11;
    int SET_USERINFO = 12;
    int WEIGHT_TYPE = 111;
    int HEIGHT_TYPE = 112;
    int YEAR_TYPE = 113;

    int SEX_MALE = 1;
    int SEX_FEMALE = 0;

    void updateUserInfoSuccess();

    void switchFragmentPosition(int position);

    void showErrorDiglog(String info);
}
