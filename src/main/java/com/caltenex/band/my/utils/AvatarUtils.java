/*
 * Keeps the user's avatar as a single fixed PNG file under HEAD_IMG_DIR, with ways to find, save
 * and delete it.
 */
package com.caltenex.band.my.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像文件（HEAD_IMG_DIR/avater.png）
 */
public class AvatarUtils {

    private static final String AVATAR_NAME = "avater.png";

    private static File getAvatarFile() {
        return new File(AppConstants.HEAD_IMG_DIR, AVATAR_NAME);
    }

    /**
     * @return 头像文件路径，没有头像时返回null
     */
    public static String getAvaterPath() {
        File avatar = getAvatarFile();
        // Returns null when no avatar has been saved or after it has been cleared.
        return avatar.exists() ? avatar.getAbsolutePath() : null;
    }

    public static void saveAvatar(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = new File(AppConstants.HEAD_IMG_DIR);
        if (!dir.exists()) {
            // The mkdirs result is ignored. If the directory still cannot be used, opening the
            // stream throws, and the catch below handles it.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getAvatarFile());
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            // Failures are only logged, and the caller cannot tell whether the save worked.
            LogUtils.e(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
            }
        }
    }

    public static void clearAvatarImg() {
        File avatar = getAvatarFile();
        if (avatar.exists()) {
            avatar.delete();
        }
    }

}
