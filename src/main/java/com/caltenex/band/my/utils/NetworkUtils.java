/*
 * Reports network availability through the application context's ConnectivityManager, for the
 * active network, for Wi-Fi and for mobile data. Each method answers with NetworkInfo.isAvailable,
 * which is a different check from isConnected, and returns false when no NetworkInfo comes back.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltenex.band.my.app.CrpApplication;

/**
 * @Description: 网络判断
 */

public class NetworkUtils {

    /**
     * 判断网络是否有效
     */
    public static boolean isNetworkConnected() {
        Context context = CrpApplication.getContext();

        // Only this method guards against a missing application context; the other two use it
        // directly.
        if (context != null) {
            ConnectivityManager conn =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }

        return false;
    }

    /**
     * 判断wifi是否有效
     */
    public static boolean isWifiConnected() {
        Context context = CrpApplication.getContext();
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the Wi-Fi network by its type, whether or not it is the active network.
        NetworkInfo wifiNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            return wifiNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * 判断mobile是否有效
     */
    public static boolean isMobileConnected() {
        Context context = CrpApplication.getContext();
        ConnectivityManager conn =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetworkInfo != null) {
            return mobileNetworkInfo.isAvailable();
        }
        return false;
    }

}
