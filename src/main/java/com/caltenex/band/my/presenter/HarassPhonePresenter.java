package com.caltenex.band.my.presenter;

/**
 * Declares checkHarassPhone, which takes a phone number string, and a parameterless release.
 */
public interface HarassPhonePresenter {
    void checkHarassPhone(String phone);

    void release();
}
