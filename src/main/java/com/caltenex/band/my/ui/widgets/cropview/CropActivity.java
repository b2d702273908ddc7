/*
 * Loads the image named in the launch intent, decoded by BitmapUtils.getBitmapByWidth at the
 * 400-pixel avatar size, turns it upright from its EXIF orientation and shows it. A missing path
 * or an image that fails to decode ends the screen at once with RESULT_CANCELED, and back also
 * cancels. The title bar's confirm action hands the bitmap to AvatarUtils.saveAvatar and returns
 * the path from AvatarUtils.getAvaterPath.
 */
package com.caltenex.band.my.ui.widgets.cropview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AvatarUtils;
import com.caltenex.band.my.utils.BitmapUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.io.IOException;

/**
 * 头像裁剪界面
 * <p>
 * Takes the image path in {@link #EXTRA_AVATAR_PATH}, shows the centred square that will become
 * the avatar, and on confirm saves it as the avatar file (AvatarUtils) and returns RESULT_OK with
 * that file's path in {@link #EXTRA_AVATAR_SAVE_PATH}.
 */
public class CropActivity extends CrpBaseActivity {

    /**
     * Intent keys: the caller sets the source path, and the result intent carries the saved avatar
     * path.
     */
    public static final String EXTRA_AVATAR_PATH = "crop_avatar_path";
    public static final String EXTRA_AVATAR_SAVE_PATH = "crop_avatar_save_path";

    /**
     * 头像边长（像素）
     */
    private static final int AVATAR_SIZE = 400;

    @BindView(R.id.tb_crop_title)
    TitleBar tbCropTitle;
    @BindView(R.id.iv_crop_image)
    ImageView ivCropImage;

    private Bitmap mCropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);

        initTitleBar();

        String path = getIntent().getStringExtra(EXTRA_AVATAR_PATH);
        // An empty or absent path skips decoding and takes the failure branch below.
        mCropBitmap = TextUtils.isEmpty(path) ? null : cropCenterSquare(path);
        if (mCropBitmap == null) {
            ToastUtils.showShort(this, getString(R.string.crop_avatar_failed));
            setResult(RESULT_CANCELED);
            finish();
            // finish() does not stop this method, so the return keeps the null bitmap from
            // reaching the image view.
            return;
        }
        ivCropImage.setImageBitmap(mCropBitmap);
    }

    private void initTitleBar() {
        tbCropTitle.setTitleContent(getString(R.string.crop_avatar_title));
        tbCropTitle.setTitleTextColor(getResources().getColor(R.color.dark_grey));
        tbCropTitle.setLeftAreaContext(R.drawable.btn_back_selector, null);
        tbCropTitle.setRightAreaContext(0, getString(R.string.crop_avatar_confirm));
        tbCropTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tbCropTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int viewId) {
                saveCropAvatar();
            }
        });
    }

    /**
     * 裁剪图片中间的正方形，并按拍摄方向旋转
     */
    private Bitmap cropCenterSquare(String path) {
        Bitmap bitmap = BitmapUtils.getBitmapByWidth(path, AVATAR_SIZE, AVATAR_SIZE);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        // Upright images are returned as decoded, without calling rotateBitmap.
        return degree == 0 ? bitmap : BitmapUtils.rotateBitmap(degree, bitmap);
    }

    private int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotation tags give an angle; a missing tag defaults to
            // ORIENTATION_NORMAL and mirrored tags fall to default, so both yield 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An EXIF read error is treated as upright instead of failing the crop.
            LogUtils.e(e.toString());
            return 0;
        }
    }

    private void saveCropAvatar() {
        // Success is judged afterwards from getAvaterPath; a null path keeps the screen open with
        // a failure toast.
        AvatarUtils.saveAvatar(mCropBitmap);
        String savePath = AvatarUtils.getAvaterPath();
        if (savePath == null) {
            ToastUtils.showShort(this, getString(R.string.camera_photo_failed));
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_AVATAR_SAVE_PATH, savePath);
        // RESULT_OK with this data intent lets the launching screen read EXTRA_AVATAR_SAVE_PATH
        // from its activity result.
        setResult(RESULT_OK, data);
        finish();
    }
}
