/*
 * Finds a file in a directory whose MD5 matches a given value, opens an APK file with the system
 * package installer, and empties a directory recursively while keeping the directory itself.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 安装包工具类
 */
public class ApkUtils {

    /**
     * 在目录中查找md5相同的文件
     *
     * @return 找到的文件，没有时返回null
     */
    public static File isExistFile(File dir, String md5) throws IOException {
        // A null directory, an empty md5, or a path that is not a directory all give null.
        if (dir == null || TextUtils.isEmpty(md5) || !dir.isDirectory()) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            // Subdirectories are skipped. Each regular file is hashed in listing order until the
            // first match, and the comparison ignores hex letter case.
            if (file.isFile() && md5.equalsIgnoreCase(FileMd5Utils.getFileMD5String(file))) {
                return file;
            }
        }
        return null;
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 删除目录下的所有文件和子目录（保留目录本身）
     */
    public static void deleteAllFiles(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents are removed first, because File.delete does not remove a non-empty
                // directory. The result of delete is ignored.
                deleteAllFiles(file);
            }
            file.delete();
        }
    }

}
