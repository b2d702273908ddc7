package com.caltenex.band.my.presenter;

/**
 * Declares one call, getUserInfo, which takes a token string.
 */
public interface SplashPresenter {
    void getUserInfo(String token);
}
