package com.caltenex.band.my.ble.yc.b;

/**
 * Yc 佩戴手转换.
 */
public class DominantHandConverter {

    /**
     * Convert my Hand to yc Hand.
     *
     * @param myHand my hand
     * @return 1 if myHand is 1, otherwise 0
     */
    public static byte myDominantHandForYc(int myHand) {
        // Only 1 passes through; 0, 2 or any other value gives 0.
        return myHand == 1 ? (byte) 1 : (byte) 0;
    }

}
