/*
 * Integer codes 1 to 10, one per band model, shared as interface constants.
 */
package com.caltenex.band.my.ble.model2;

public interface DeviceModel {

    int MY_BAND = 1;
    int XY_BAND = 2;
    int XYP_BAND = 3;
    int XY_BAND2 = 4;

    int MY_BAND_INTERNATIONAL = 5;
    int XY_BAND_INTERNATIONAL = 6;

    int EPT_XYP_BP_BAND = 7;
    int EPT_PM_BP_BAND = 8;

    int TT_BAND = 9;
    int TT_RATE_BAND = 10;
}
