/*
 * Saves an image as a JPEG file in the external storage camera folder and registers it in the
 * MediaStore images table, returning the row's content Uri.
 */
package com.caltenex.band.my.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    public static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Computed once at class load from the external storage root.
     */
    public static final String CAMERA_DIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

    public static Uri insertImage(ContentResolver cr, long dateTaken, String title, Bitmap source, byte[] jpegData) {
        OutputStream outputStream = null;
        String filePath = CAMERA_DIR_PATH + title;
        try {
            File dir = new File(CAMERA_DIR_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(filePath);
            // createNewFile returns false when the file exists; then nothing is written, yet the
            // existing file is still registered below.
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source != null) {
                    // A bitmap takes precedence over jpegData and is compressed at quality 100;
                    // with neither, null is returned after finally closes the new empty file's
                    // stream.
                    source.compress(CompressFormat.JPEG, 100, outputStream);
                } else if (jpegData != null) {
                    outputStream.write(jpegData);
                } else {
                    return null;
                }
            }
        } catch (FileNotFoundException e) {
            // Write failures are logged and yield null, so no row is inserted.
            LogUtils.e(e.getMessage());
            return null;
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return null;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Throwable t) {
            }
        }

        // Seven is only the initial capacity; five columns are set, with DATA holding the absolute
        // file path.
        ContentValues values = new ContentValues(7);
        values.put(Images.Media.TITLE, title);
        values.put(Images.Media.DISPLAY_NAME, title);
        values.put(Images.Media.DATE_TAKEN, dateTaken);
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        values.put(Images.ImageColumns.DATA, filePath);
        return cr.insert(EXTERNAL_IMAGE_URI, values);
    }

}
