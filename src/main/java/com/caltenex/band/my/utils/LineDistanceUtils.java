/*
 * Returns the straight-line distance between two map points as computed by AMapUtils, logging it
 * first.
 */
package com.caltenex.band.my.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class LineDistanceUtils {
    public static float isRuning(LatLng startLine,LatLng endLine){
       float distance= AMapUtils.calculateLineDistance(startLine,endLine);
        LogUtils.logError(""+distance);
        return distance;
    }
}
