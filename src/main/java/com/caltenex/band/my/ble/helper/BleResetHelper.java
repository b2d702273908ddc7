/*
 * Declares a private reset method whose body is empty.
 */
package com.caltenex.band.my.ble.helper;

public class BleResetHelper {

    private void reset() {
    }

}
