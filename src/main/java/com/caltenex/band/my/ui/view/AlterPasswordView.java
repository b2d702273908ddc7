/*
 * Callbacks that report whether a password change succeeded, with a message on failure.
 */
package com.caltenex.band.my.ui.view;

/**
 * 修改密码界面
 *
 */
public interface AlterPasswordView {
    void onAlterSuccess();

    void onAlterFailure(String message);

}
