/*
 * Saves a bitmap as a PNG and asks the media scanner to index it, reads phone and Wi-Fi
 * identifiers, reads this app's package and version names, and opens a URL in a viewing app. The
 * package helpers use the application context and return an empty string rather than null on any
 * failure.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.caltenex.band.my.app.CrpApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceUtils {
    /**
     * Returns the written file's path only when compress succeeds and an empty string otherwise.
     * The output file is deleted only when an exception is caught.
     */
    public static String savePhotoToSDCard(Bitmap photoBitmap, String path,
                                           String photoName) {
        String savePath = "";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // If mkdirs cannot create the directory, opening the stream throws
            // FileNotFoundException, which the first catch handles.
            dirFile.mkdirs();
        }

        File myCaptureFile = new File(path, photoName + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myCaptureFile);
            if (photoBitmap != null) {
                // PNG is lossless, so the quality argument 100 has no effect on the output.
                if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    fos.flush();
                    savePath = myCaptureFile.toString();
                    System.out.println(savePath);
                }
            }
        } catch (FileNotFoundException e) {
            myCaptureFile.delete();
            e.printStackTrace();
        } catch (IOException e) {
            myCaptureFile.delete();
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on every path, including a null bitmap, where an
            // empty file is left behind.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return savePath;
    }

    /**
     * 通知相册刷新照片(扫描指定路径下图片)
     *
     * @param context  上下文
     * @param fileName 文件名称或者文件路径
     */
    public static void scanPhotos(Context context, String fileName) {
        //判断当前系统版本进行适配
        if (Build.VERSION.SDK_INT >= 19) {
            //扫描图片系统广播:ACTION_MEDIA_SCANNER_SCAN_FILE
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // fileName must be a full path for the file URI to point at the image, for example the
            // path savePhotoToSDCard returns.
            File file = new File(fileName);
            Uri contentUri = Uri.fromFile(file);
            scanIntent.setData(contentUri);
            context.sendBroadcast(scanIntent);
        } else {
            //扫描图片系统广播:ACTION_MEDIA_MOUNTED
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }


    public static String getPhoneImei(Context context) {
        // Needs phone-state permission, and without it the platform call can throw
        // SecurityException.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }


    public static String getMacAddress(Context context) {
        // The address comes from the current Wi-Fi connection info, which is read fresh on each
        // call.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }


    public static String getAppPackage() {
        String appPackage = "";
        try {
            Context ctx = CrpApplication.getContext();
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            appPackage = info.packageName;
            // A null or empty name becomes "", so callers never receive null.
            if (appPackage == null || appPackage.length() <= 0)
                appPackage = "";
        } catch (Exception e) {
            // Any exception is logged through LogUtils, and the empty default is returned.
            LogUtils.e("Exception : " + e.toString());
        }
        return appPackage;
    }


    public static String getAppVersion() {
        String appVersion = "";
        try {
            Context ctx = CrpApplication.getContext();
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            appVersion = info.versionName;

            // versionName is null when the manifest declares none, and it is turned into an empty
            // string here.
            if (appVersion == null || appVersion.length() <= 0)
                appVersion = "";
        } catch (Exception e) {
            LogUtils.e("Exception : " + e.toString());
        }
        return appVersion;
    }

    public static void openWebView(Context context, String url) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        // If no app can handle the VIEW intent, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent);
    }
}
