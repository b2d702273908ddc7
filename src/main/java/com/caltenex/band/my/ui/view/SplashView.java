/*
 * Callbacks that tell the start screen whether login succeeded.
 */
package com.caltenex.band.my.ui.view;

/**
 * 启动界面
 *
 */
public interface SplashView {
    void onLoginSuccess();

    void onLoginFailure();
}
