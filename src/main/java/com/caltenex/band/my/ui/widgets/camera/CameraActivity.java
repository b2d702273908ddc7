/*
 * Runs a remote shutter screen: the camera is opened in onResume and released in onPause, and the
 * preview starts only once both the camera and the surface exist, whichever arrives last.
 * takePicture is the one capture path for the shutter button and both EventBus events, and
 * isTakingPicture makes overlapping triggers take one photo. The JPEG callback writes through
 * ImageUtils.insertImage, reports the outcome, clears the flag and restarts the preview. On YC
 * bands, shake mode is switched on in onCreate and off in onDestroy, alongside EventBus
 * registration.
 */
package com.caltenex.band.my.ui.widgets.camera;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.BandActionEvent;
import com.caltenex.band.my.event.BandShutterEvent;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.ImageUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.SoundPlayer;
import com.caltenex.band.my.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 遥控拍照界面
 * <p>
 * Shows the camera preview. A tap on the shutter, the band's shutter command (cmd 102, posted as
 * BandShutterEvent) or a YC band shake (BandActionEvent, shake mode is on while this screen is open)
 * takes a picture, which goes to ImageUtils.CAMERA_DIR_PATH and the media store.
 */
public class CameraActivity extends CrpBaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.tb_camera_title)
    TitleBar tbCameraTitle;
    @BindView(R.id.sv_camera_preview)
    SurfaceView svCameraPreview;

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * 拍照中，预览停止直到照片保存完
     */
    private boolean isTakingPicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        initTitleBar();
        svCameraPreview.getHolder().addCallback(this);
        // Registered for the whole created lifetime, so band events can arrive while paused;
        // takePicture then returns because the released camera field is null.
        EventBus.getDefault().register(this);
        sendShakeMode(YcCommandManager.CMD_OPEN_SHAKE);
    }

    private void initTitleBar() {
        tbCameraTitle.setTitleContent(getString(R.string.device_shutter));
        tbCameraTitle.setTitleTextColor(getResources().getColor(R.color.dark_grey));
        tbCameraTitle.setLeftAreaContext(R.drawable.btn_back_selector, null);
        tbCameraTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause also resets isTakingPicture, so a capture cut off by
        // pausing does not block the shutter after resume.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        sendShakeMode(YcCommandManager.CMD_CLOSE_SHAKE);
        super.onDestroy();
    }

    /**
     * YC手环摇一摇拍照模式
     */
    private void sendShakeMode(int cmd) {
        if (BandTypeUtils.isYcBand()) {
            YcCommandManager.getInstance().insertCmdQueue(new CommandPacket(cmd));
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            // In use by another app, no permission, or no camera at all.
            LogUtils.e("open camera failed: " + e.getMessage());
            mCamera = null;
        }
        if (mCamera == null) {
            ToastUtils.showShort(this, getString(R.string.camera_open_failed));
            return;
        }
        // Turns the on-screen preview and, through the rotation parameter, the saved JPEG by 90
        // degrees each.
        mCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null) {
            parameters.setRotation(90);
            mCamera.setParameters(parameters);
        }
        // If the surface does not exist yet, this returns early and surfaceCreated starts the
        // preview later.
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || mSurfaceHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e("start preview failed: " + e.getMessage());
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The field is nulled after release so openCamera's early return does not keep a dead
            // camera and the next onResume opens a fresh one.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        isTakingPicture = false;
    }

    @OnClick(R.id.iv_camera_shutter)
    public void takePicture() {
        if (mCamera == null || isTakingPicture) {
            return;
        }
        // Set before the capture so a second trigger during it, from the button or the band, is
        // ignored until onPictureTaken clears it.
        isTakingPicture = true;
        SoundPlayer.playSound(this, SoundPlayer.TAKE_PHOTO_SOUND_ID);
        try {
            mCamera.takePicture(null, null, mJpegCallback);
        } catch (RuntimeException e) {
            LogUtils.e("take picture failed: " + e.getMessage());
            // A capture that fails to start gives no callback, so the flag must be cleared here or
            // the shutter would stay locked.
            isTakingPicture = false;
        }
    }

    private final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            long dateTaken = System.currentTimeMillis();
            String title = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
                    .format(new Date(dateTaken)) + ".jpg";
            // A null JPEG buffer counts as a failure without calling insertImage, the same as a
            // null uri from it.
            Uri uri = data == null ? null
                    : ImageUtils.insertImage(getContentResolver(), dateTaken, title, null, data);
            if (uri != null) {
                ToastUtils.showShort(CameraActivity.this,
                        getString(R.string.camera_photo_saved, ImageUtils.CAMERA_DIR_PATH + title));
            } else {
                ToastUtils.showShort(CameraActivity.this, getString(R.string.camera_photo_failed));
            }
            // Cleared before the preview restarts so the next trigger is accepted as soon as the
            // preview is back.
            isTakingPicture = false;
            // 拍照后预览会停止，重新开始预览
            startPreview();
        }
    };

    /**
     * 手环拍照指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBandShutter(BandShutterEvent event) {
        // The same guards apply to band triggers, so an event with no open camera or during a
        // capture is dropped.
        takePicture();
    }

    /**
     * YC手环摇一摇拍照
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBandShake(BandActionEvent event) {
        takePicture();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // Covers the case where the camera opened before the surface existed.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nulling the holder makes startPreview do nothing until a new surface is created.
        mSurfaceHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
