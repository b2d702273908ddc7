package com.caltenex.band.my.ble.yc.b;

/**
 * Yc 时间制式转换.
 */
public class TimeSystemConverter {

    /**
     * Convert my time system to yc time system.
     *
     * @param myTimeSystem my time system
     * @return 2 if myTimeSystem is 0, otherwise 1
     */
    public static int myTimeSystemForYc(int myTimeSystem) {
        // Only 0 maps to 2; every other value maps to 1.
        return myTimeSystem == 0 ? 2 : 1;
    }
}
