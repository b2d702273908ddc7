/*
 * Gson-based conversion between JSON text and Java objects, with a JSONObject pre-check for
 * single-object input.
 */
package com.caltenex.band.my.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T json2Bean(String jsonString, Class<T> clazz) {
        // Only a top-level JSON object passes; an array or malformed text returns null after the
        // parse error is printed.
        if (!isValidJson(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, clazz);
    }

    private static boolean isValidJson(String jsonString) {
        boolean success = true;
        try {
            new JSONObject(jsonString);
        } catch (JSONException exception) {
            exception.printStackTrace();
            success = false;
        }
        return success;
    }

    public static String bean2Json(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> List<T> getListFromJSON(String jsonString, Class<T[]> cls) {
        Gson json = new Gson();
        T[] arr = json.fromJson(jsonString, cls);
        // Arrays.asList gives a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(arr);
    }
}
