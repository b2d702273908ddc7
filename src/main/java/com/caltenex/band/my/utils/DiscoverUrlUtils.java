/*
 * Maps a discover menu row either to a web address (rows 0 to 3 and 7) or to a detail screen type
 * (rows 4 to 6). The two methods split the rows between them, so a row with no address has a type
 * other than 1.
 */
package com.caltenex.band.my.utils;

import com.caltenex.band.my.retrofit.ApiStores;

/**
 * 发现页菜单（DiscoverItemAdapter的行序号）对应的网页地址或详情类型
 */
public class DiscoverUrlUtils {

    /**
     * @return 网页地址；评估报告、趣味、减肥三行没有地址，返回null
     */
    public static String getDiscoverItemUrl(int position) {
        // The token is read for every call, even for rows that don't use it, and it is appended
        // without encoding after the base address.
        String token = AppPreferences.getToken();
        switch (position) {
            case 0:
                return ApiStores.ACTIVTIES_WEEKLY + "token=" + token;
            case 1:
                return ApiStores.SLEEP_WEEKLY + "token=" + token;
            case 2:
                return ApiStores.MOYOUNG_SHOP;
            case 3:
                return ApiStores.SPORT_RANK + "token=" + token;
            case 7:
                return ApiStores.HELP_GUIDE;
            default:
                // Rows 4 to 6 land here along with any unknown position; those three rows are
                // resolved by getDiscoverType instead.
                return null;
        }
    }

    /**
     * @return DiscoverDetailActivity的类型：2评估报告，3趣味，4减肥，其他为1推荐
     */
    public static int getDiscoverType(int position) {
        switch (position) {
            case 4:
                return 2;
            case 5:
                return 3;
            case 6:
                return 4;
            // Every other position, including address rows and out-of-range values, reports type
            // 1.
            default:
                return 1;
        }
    }

}
