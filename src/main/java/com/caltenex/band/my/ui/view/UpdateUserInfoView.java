/*
 * Key names for a user-profile update: token, name, birth year, sex, height and weight.
 */
package com.caltenex.band.my.ui.view;

/**
 * 更新用户信息界面
 *
 */
public interface UpdateUserInfoView {
    String TOKEN = "token";
    String NAME = "name";
    String BIRTHYEAR = "birthyear";
    String SEX = "sex";

    String HEIGHT = "height";
    String WEIGHT = "weight";
}
