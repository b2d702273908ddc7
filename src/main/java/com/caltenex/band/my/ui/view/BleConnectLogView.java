/*
 * Key names for a connection-log report that carries the token, versions, package name, IMEI, MAC
 * and phone system details.
 */
package com.caltenex.band.my.ui.view;

/**
 * 连接日志界面
 *
 */
public interface BleConnectLogView {

    String TOKEN = "token";
    String VER = "ver";
    String PACKAGE_NAME = "package_name";
    String APP_VER = "app_ver";
    String IMEI = "imei";
    String SYSTEM_VERSION = "system_version";
    String MAC = "mac";
    String MOBILE_SYSTEM = "mobile_system";
    /**
     * A literal value rather than a key name.
     */
    String ANDROID = "Android";
    String MOBILE_INFO = "mobile_info";
}
