/*
 * Keeps the discover page's server JSON in one private SharedPreferences file, with one string per
 * content key. putCache writes a key and each getter reads one fixed key back through getCache,
 * returning null for a key that was never written.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltenex.band.my.app.CrpApplication;

/**
 * 发现页内容的缓存（服务器返回的JSON），没有缓存时为null
 */
public class DiscoverCache {

    private static final String CACHE_NAME = "DiscoverCache";
    public static final String DISCOVER_BANNER_KEY = "discover_banner";
    public static final String DISCOVER_RECOMMENT_KEY = "discover_recomment";
    public static final String DISCOVER_EVALUATION_KEY = "discover_evaluation";
    public static final String DISCOVER_FUN_KEY = "discover_fun";
    public static final String DISCOVER_LOSS_KEY = "discover_loss";

    private static String getCache(String key) {
        SharedPreferences preferences = CrpApplication.getContext()
                .getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        // The null default is how callers see that nothing has been cached yet for this key.
        return preferences.getString(key, null);
    }

    /**
     * 保存服务器返回的内容（JSON），由获取发现页内容的presenter调用
     */
    public static void putCache(String key, String json) {
        // apply() writes to disk in the background, but the new value is already visible in memory
        // to a following getCache on the same preferences file.
        CrpApplication.getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, json).apply();
    }

    /**
     * Each getter only returns data after putCache was called with the matching key constant.
     */
    public static String getDiscoverBanner() {
        return getCache(DISCOVER_BANNER_KEY);
    }

    public static String getDiscoverRecomment() {
        return getCache(DISCOVER_RECOMMENT_KEY);
    }

    public static String getDiscoverEvaluation() {
        return getCache(DISCOVER_EVALUATION_KEY);
    }

    public static String getDiscoverFun() {
        return getCache(DISCOVER_FUN_KEY);
    }

    public static String getDiscoverLoss() {
        return getCache(DISCOVER_LOSS_KEY);
    }

}
