/*
 * Each helper builds an explicit Intent from the calling activity to targetClass, adds the given
 * extras, and starts it with plain startActivity, so no result comes back. The single-value
 * helpers store one extra under key; the map helpers add one extra per map entry, so an empty map
 * starts the activity without extras.
 */
package com.caltenex.band.my.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Instructions jump Tools
 */
public class IntentUtils {

    public static void startActivity(Activity activity, Class targetClass) {
        activity.startActivity(new Intent(activity, targetClass));
    }

    public static void startActivityWithParcelable(Activity activity, Class targetClass,
                                                   String key, Parcelable parcelable) {
        Intent intent = new Intent(activity, targetClass);
        // Goes through the Parcelable overload, so the target reads it with getParcelableExtra.
        intent.putExtra(key, parcelable);
        activity.startActivity(intent);
    }

    public static void startActivityWithSerializable(Activity activity, Class targetClass,
                                                     String key, Serializable serializable) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(key, serializable);
        activity.startActivity(intent);
    }

    public static void startActivityWithMap(Activity activity, Class targetClass,
                                            Map<String, ? extends Serializable> map) {
        Intent intent = new Intent(activity, targetClass);
        for (String key : map.keySet()) {
            // The static type Serializable selects putExtra(String, Serializable) for every value,
            // even strings.
            intent.putExtra(key, map.get(key));
        }
        activity.startActivity(intent);
    }

    public static void startActivityWithString(Activity activity, Class targetClass,
                                               String key, String string) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(key, string);
        activity.startActivity(intent);
    }

    public static void startActivityWithStringMap(Activity activity, Class targetClass,
                                                  Map<String, String> map) {
        Intent intent = new Intent(activity, targetClass);
        for (String key : map.keySet()) {
            // Strings resolve to putExtra(String, String), readable with getStringExtra.
            intent.putExtra(key, map.get(key));
        }
        activity.startActivity(intent);
    }

    public static void startActivityWithInt(Activity activity, Class targetClass,
                                            String key, int value) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    public static void startActivityWithIntMap(Activity activity, Class targetClass,
                                               Map<String, Integer> map) {
        Intent intent = new Intent(activity, targetClass);
        for (String key : map.keySet()) {
            // intValue unboxes each value, so every map value must be non-null or this throws
            // NullPointerException.
            intent.putExtra(key, map.get(key).intValue());
        }
        activity.startActivity(intent);
    }
}
