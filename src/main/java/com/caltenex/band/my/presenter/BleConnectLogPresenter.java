/*
 * Declares one call, uploadBleConnectLog, which takes no arguments.
 */
package com.caltenex.band.my.presenter;

public interface BleConnectLogPresenter {

    void uploadBleConnectLog();
}
