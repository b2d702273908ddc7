/*
 * Stores a run's GPS track as a binary file under AppConstants.RUN_DIR and reads it back, and
 * formats pace. Each point is appended as two doubles, latitude then longitude, so one record is
 * 16 bytes and reading derives the point count from the file length.
 */
package com.caltenex.band.my.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class RunDataUtils {

    @Nullable
    public static File creatRunDataFile(String filename) {
        // Returns null for an empty name. Otherwise it makes sure the directory exists and returns
        // the path without creating the file.
        if(TextUtils.isEmpty(filename)){
           return null;
        }
        File fileDir = new File(AppConstants.RUN_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return new File(fileDir, filename);
    }

    public static void deleteRunDataFile(String filename) {
        File file = creatRunDataFile(filename);
        if (file != null && file.exists()) {
            file.delete();
        }

    }

    /**
     * 写
     */
    public static void writeLocationLatlng(File file, double latitude, double longitude) {

        try {
            RandomAccessFile wfile = new RandomAccessFile(file, "");
            // Seeking to the current length makes each write an append.
            wfile.seek(wfile.length());
            wfile.writeDouble(latitude);
            wfile.writeDouble(longitude);
            LogUtils.logError("--" + latitude + "---" + longitude);
            wfile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读
     */
    public static List<LatLng> getRunLocationLatlng(File file) {

        List<LatLng> latLngList = new ArrayList<>();
        try {
            RandomAccessFile rfile = new RandomAccessFile(file, "");
            // A trailing partial record shorter than 16 bytes is ignored. Any failure makes the
            // method return null rather than an empty list.
            int i = (int) (rfile.length() / 16);
            for (int j = 0; j < i; j++) {

                double latitude = rfile.readDouble();

                double longitude = rfile.readDouble();

                latLngList.add(new LatLng(latitude, longitude));
            }
            rfile.close();
        } catch (Exception e) {
            e.printStackTrace();
            latLngList = null;
        }

        return latLngList;
    }

    public static final double ZERO = 0.000000;

    /**
     * 换算成每公里配速
     */
    public static String formatSpeed(float v) {
        String speend = "00'00''";
        if (v == 0f) {

        } else {
            // Treats v as metres per second: 3.6 * v is km/h, and 60 divided by that is minutes
            // per km. Example: v = 2.5 gives 9 km/h and 6.667 minutes, printed as 6'40''. Seconds
            // are truncated and not zero-padded, and a v of 0 keeps "00'00''".
            float perkm = 60 / (3.6f * v);
            int kmf = (int) perkm;
            speend = kmf + "'" + (int) ((perkm - kmf) * 60) + "''";
        }
        return speend;
    }
}
