/*
 * Owns at most one AMap location client. Each start tears down the previous client and builds a
 * new one with high-accuracy, address-including options. stopLocation stops and destroys it. The
 * client lives in an instance field of the singleton so a later stop can reach it.
 */
package com.caltenex.band.my.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    private LocationHelper() {}

    /**
     * 开始定位
     * 连续定位: 每两秒定位一次。
     */
    public void startLocation(Context context, AMapLocationListener locationListener, boolean isOnceLocation) {
        // A new client is created on every call; any earlier one is stopped and destroyed first.
        stopLocation();
        // Results reach only the listener passed in this call; a listener from an earlier call is
        // dropped along with the old client.
        locationClient = new AMapLocationClient(context);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要地址信息
        locationOption.setNeedAddress(true);

        //设置为true，表示只定位一次。
        locationOption.setOnceLocation(isOnceLocation);

        //获取最近3s内精度最高的一次定位结果
        if (isOnceLocation) {
            // Only sets the flag for single-fix requests.
            locationOption.setOnceLocationLatest(true);
        }

        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        //启动定位
        locationClient.startLocation();

    }

    /**
     * 关闭定位
     */
    public void stopLocation(){
        // The null check makes a repeated stop, or a stop before any start, do nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
