/*
 * Callback a screen implements so that its list of achievements can be shown on request.
 */
package com.caltenex.band.my.ui.view;

/**
 * 我的达成页面
 *
 */
public interface AccomplishmentView {
    void showAchievementList();

}
