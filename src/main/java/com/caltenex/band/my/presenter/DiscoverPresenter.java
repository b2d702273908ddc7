/*
 * Declares the two loads of the discover page presenter: banner content and event content.
 */
package com.caltenex.band.my.presenter;

/**
 * @desc 发现页面presenter
 */

public interface DiscoverPresenter {

    void getBannerContent();

    void getEventContent();
}
