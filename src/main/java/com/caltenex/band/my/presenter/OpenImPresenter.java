package com.caltenex.band.my.presenter;

/**
 * Declares loginOpenIM, which takes a phone number, and logoutOpenIM, which takes nothing.
 */
public interface OpenImPresenter {
    void loginOpenIM(String phone);

    void logoutOpenIM();
}
