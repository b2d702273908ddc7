package com.caltenex.band.my.ble.yc.b;

/**
 * Band 表盘转换.
 */
public class DialConverter {

    /**
     * Convert yc dial to my dial.
     *
     * @param ycDial yc dial
     * @return my dial, or -1 if unknown
     */
    public static byte ycDialForMy(int ycDial) {
        // 0 maps to 3, 1 to 2 and 2 to 1. Any other value returns -1, which stays -1 after the
        // byte cast.
        int dial = -1;
        switch (ycDial) {
            case 0:
                dial = 3;
                break;
            case 1:
                dial = 2;
                break;
            case 2:
                dial = 1;
                break;
            default:
                break;
        }
        return (byte) dial;
    }

    /**
     * Convert my dial to yc dial.
     *
     * @param myDial my dial
     * @return yc dial, 2 by default
     */
    public static byte myDialForYc(int myDial) {
        // Inverts 3 and 2 only. Every other input, 1 included, yields 2, so ycDialForMy(2) gives 1
        // and converting that back gives 2.
        int dial = 2;
        switch (myDial) {
            case 3:
                dial = 0;
                break;
            case 2:
                dial = 1;
                break;
            default:
                break;
        }
        return (byte) dial;
    }
}
