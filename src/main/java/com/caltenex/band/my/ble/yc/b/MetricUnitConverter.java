package com.caltenex.band.my.ble.yc.b;

/**
 * Yc 公英制转换.
 */
public class MetricUnitConverter {

    /**
     * Convert my metric to yc metric.
     * @param myMetric true : metric.
     *                 <br/>
     *                 false : imperial.
     * @return 2 for metric, 1 otherwise
     */
    public static int myMetriceUnitForYc(boolean myMetric) {
        // Metric gives 2 and imperial gives 1; 0 is never returned.
        return myMetric ? 2 : 1;
    }

}
