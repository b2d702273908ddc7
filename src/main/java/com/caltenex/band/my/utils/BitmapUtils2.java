package com.caltenex.band.my.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

public class BitmapUtils2 {
    /**
     * 默认根据宽度进行图片显示尺寸
     *
     * @param dw       指定图片的固定宽
     * @param dh       指定图片的固定高
     */
    public static Bitmap getBitmapByWidth(String fileName, int dw, int dh) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        options.inJustDecodeBounds = false;

        int bitmapHeigth = options.outHeight;
        int bitmapWidth = options.outWidth;

        int xScale = bitmapWidth / dw;
        int yScale = bitmapHeigth / dh;

        // The smaller ratio keeps both sides at or above the target: 4000×3000 into 400×400 gives
        // 10 and 7, so 7. A zero dw or dh throws ArithmeticException.
        int bitmapScale = xScale >= yScale ? yScale : xScale;

        options.inSampleSize = bitmapScale > 0 ? bitmapScale : 1;

        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        // OPTIONS_RECYCLE_INPUT recycles the decoded bitmap once the thumbnail is cut.
        return ThumbnailUtils.extractThumbnail(bitmap, dw, dh, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }


    /**
     * The input is recycled whenever a new bitmap is returned, so callers must use only the
     * result.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (resizedBitmap != bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resizedBitmap;
    }
}
