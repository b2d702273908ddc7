/*
 * Gathers bitmap helpers: turning an image Uri into a file path through the media content
 * provider, building new bitmaps (rounded corners, a snapshot of a view, stacked or overlaid
 * images), decoding a file at a reduced sample size and cropping it, and rotating. Every method
 * except rotateBitmap leaves its input bitmaps as they are.
 */
package com.caltenex.band.my.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 由图片的Uri获取文件的绝对路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only documents from the media provider are resolved by ID. Other document Uris fall
        // through to the general content query below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 文档id为"image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The length check makes sure the ID part after the colon is present before it is
            // used.
            if (split.length > 1) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            LogUtils.e(e.toString());
        } finally {
            // The cursor is closed here even when the try block has already returned a value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Starts from fully transparent pixels, so the cut-off corners stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded mask was drawn, so the corners take
        // the transparency of the blank bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 把控件画成图片
     */
    public static Bitmap getViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out is measured with no limits and laid out at its wanted
        // size, which changes its bounds. The minimum of 1 avoids creating a bitmap with zero
        // size.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = Math.max(1, view.getMeasuredWidth());
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把second画在first的顶部
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        // The copy is mutable and the same size as first, so parts of second beyond it are cut off
        // and first is left unchanged.
        Bitmap result = first.copy(Bitmap.Config.ARGB_8888, true);
        // second is drawn unscaled at the top-left corner.
        new Canvas(result).drawBitmap(second, 0, 0, null);
        return result;
    }

    /**
     * 上下拼接两张图片，宽度取较大者
     */
    public static Bitmap connectBitmap(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // The narrower image stays at the left edge, and the strip beside it is transparent.
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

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

        // Integer division, so a source smaller than the target gives 0.
        int xScale = bitmapWidth / dw;
        int yScale = bitmapHeigth / dh;

        // The smaller ratio keeps both sides at or above the target: 4000×3000 into 400×400 gives
        // 10 and 7, so 7. A zero dw or dh throws ArithmeticException.
        int bitmapScale = xScale >= yScale ? yScale : xScale;

        // A ratio of 0 becomes 1, meaning full size. The decoder rounds the sample size down to a
        // power of 2, so 7 decodes a 4000×3000 image at 1/4, which is 1000×750.
        options.inSampleSize = bitmapScale > 0 ? bitmapScale : 1;

        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        // OPTIONS_RECYCLE_INPUT recycles the decoded bitmap once the thumbnail is cut.
        return ThumbnailUtils.extractThumbnail(bitmap, dw, dh, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }


    /**
     * The input is recycled whenever a new bitmap is returned, so callers must use only the
     * result.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Angles are in degrees. createBitmap places the rotated image inside new bounds, so 90°
        // swaps width and height.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same object when there is nothing to change, such as a 0°
        // rotation. That bitmap is returned and not recycled.
        if (resizedBitmap != bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resizedBitmap;
    }

}
