/*
 * Stand-in for the YC band SDK (com.yc.pedometer), which no registry serves; there is no band
 * device here: the listener for the firmware server's answer.
 */
package com.yc.pedometer.sdk;

public interface OnServerCallbackListener {
    void OnServerCallback(int status);
}
