/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the callback through which the SDK reports command results and the link state.
 */
package com.yc.pedometer.sdk;

public interface ICallback {
    void OnResult(boolean state, int cmd);

    void OnDataResult(boolean state, int cmd, byte[] data);

    void onCharacteristicWriteCallback(int code);

    void onIbeaconWriteCallback(boolean state, int cmd, int connecting, String connectedFail);

    void onQueryDialModeCallback(boolean state, int code, int defaultDialMode, int status);

    void onControlDialCallback(boolean state, int status, int pramt);
}
