/*
 * Runs a band firmware upgrade screen. For bands where BandTypeUtils.isYcXyBand() is true, the
 * work goes to YcFirmwareUpgradeManager. For other bands, the stored firmware file is checked
 * against its stored MD5 and downloaded through the presenter when needed; Nordic DFU then starts
 * either at once or after command 8199 and a DfuModeConnectedEvent. Progress from both paths goes
 * through setDfuPercent, which sets isDfuSuccess at 100%. Completion posts CompletedRunnable on
 * the main handler to finish the animation, save the version, delete the file and clear the stored
 * path and address. Failures show a dialog that closes the screen.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcFirmwareUpgradeManager;
import com.caltenex.band.my.dfu.DfuService;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.DeviceDfuSuccessEvent;
import com.caltenex.band.my.event.DfuModeConnectedEvent;
import com.caltenex.band.my.event.DfuCommandSentEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.presenter.CheckFirmwareVersionPresenter;
import com.caltenex.band.my.presenter.impl.FirmwareVersionPresenterImpl;
import com.caltenex.band.my.ui.anim.CalibrationAnimation;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.FirmwareUpgradeView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.FileMd5Utils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.MacAddressUtils;
import com.caltenex.band.my.utils.ToastUtils;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级界面。
 */
public class DeviceUpgradeActivity extends CrpBaseActivity implements FirmwareUpgradeView {

    /**
     * Intent extra key. Whether it is present decides if command 8199 is sent before DFU starts in
     * startUpgrade.
     */
    public static final String NEW_FRIMWARE_VERSION = "new_frimware_version";

    private Context mContext;
    @BindView(R.id.iv_firmware_upgrade)
    ImageView mIvUpdateImage;
    @BindView(R.id.btn_activity_device_update_finish)
    Button mBtnUpdateFinish;
    @BindView(R.id.sb_activity_device_update)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_firmware_upgrade_state)
    TextView tvFirmwareUpgradeState;

    private CheckFirmwareVersionPresenter firmwareVersionPresenter;

    /**
     * Read from the intent only in startUpgrade's ready-file branch. CompletedRunnable saves it as
     * the device firmware version when it is not empty.
     */
    private String newFirmwareVersion;
    private YcFirmwareUpgradeManager mYcFirmwareUpgradeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on so the screen stays active for the whole upgrade.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);
        // Registered before initUpgrade, so events posted as a result of the command sent there
        // can reach this activity.
        EventBus.getDefault().register(this);
        mContext = this;

        // Must be built before initAnimation, which plays it.
        mUpgradeAnimation = new CalibrationAnimation(mIvUpdateImage);

        firmwareVersionPresenter = new FirmwareVersionPresenterImpl(this, this);

        // initAnimation also creates mCompletedRunnable. It runs before initUpgrade so completion
        // callbacks have a runnable to post.
        initAnimation();
        initUpgrade();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // DFU progress callbacks reach this activity only while it is resumed; the listener is
        // removed again in onPause.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Deletes the firmware file only when progress reached 100% during this screen's lifetime.
        if (isDfuSuccess) {
            new File(AppPreferences.getFirmwareUpgradePath()).delete();
        }
        // Aborts the DFU run started by the latest firmwareUpdate call if the screen is destroyed.
        if (mDfuServiceController != null) {
            mDfuServiceController.abort();
        }
    }

    /**
     * 屏蔽返回键。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, which consumes it so the upgrade screen cannot be left
        // that way; other keys get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onBleDeviceDfuSendEvent(DfuCommandSentEvent event) {
        LogUtils.e("dfu 命令推送成功");
        // Stores the DFU-mode address derived from the bound address; firmwareUpdate reads it, so
        // this must happen before DfuModeConnectedEvent triggers the upgrade.
        String dfuMacAddress = MacAddressUtils.formatDfuMacAddr(AppPreferences.getBoundMacAddr());
        AppPreferences.setDfuMacAddr(dfuMacAddress);
    }

    /**
     * Runs on the main thread because firmwareUpdate updates the status text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceDfuConnectedEvent(DfuModeConnectedEvent event) {
        firmwareUpdate();
    }

    /**
     * 手环以普通模式连接后，根据升级结果提示失败或完成
     *
     * @param event 手环连接状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectedEvent(BleConnectStateEvent event) {
        // State 1004 is logged as a normal-mode connection, meaning the band came back after the
        // upgrade. Other states are ignored.
        int connectState = event.state;

        if (connectState == 1004) {
            LogUtils.d("普通模式连接成功");
            // A normal reconnect before progress hit 100% counts as failure; otherwise completion
            // runs, and CompletedRunnable's guard makes a second post harmless.
            if (!isDfuSuccess) {
                onUpgradeFailure();
            } else {
                mHandler.post(mCompletedRunnable);
            }
        }
    }

    /**
     * Listener for the Nordic DFU library. The connecting and starting callbacks only log.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {

        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            LogUtils.i("dfu 正在连接" + deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            LogUtils.i("dfu 开始升级" + deviceAddress);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            LogUtils.i(" dfu 升级成功");
            // Completion is posted to the handler. It may also be posted from the reconnect event,
            // and CompletedRunnable runs its steps only once.
            mHandler.post(mCompletedRunnable);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            setDfuPercent(percent);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            LogUtils.e(error + "--->" + message);
            // A missing DFU service or a firmware file error shows the failure dialog; any other error
            // starts a new DFU run, replacing mDfuServiceController.
            if (error == DfuBaseService.ERROR_SERVICE_NOT_FOUND
                    || error == DfuBaseService.ERROR_FILE_NOT_FOUND
                    || error == DfuBaseService.ERROR_FILE_ERROR
                    || error == DfuBaseService.ERROR_FILE_INVALID
                    || error == DfuBaseService.ERROR_FILE_IO_EXCEPTION
                    || error == DfuBaseService.ERROR_FILE_TYPE_UNSUPPORTED) {
                onUpgradeFailure();
            } else {
                firmwareUpdate();
            }
        }
    };

    /**
     * Listener for the YcXy path. Unlike the Nordic listener, every error here goes straight to
     * the failure dialog with no restart.
     */
    private YcFirmwareUpgradeManager.YcDfuProgressListener mYcDfuProgressListener = new YcFirmwareUpgradeManager.YcDfuProgressListener() {
        @Override
        public void onProgressChanged(int percent) {
            setDfuPercent(percent);
        }

        @Override
        public void onCompleted() {
            mHandler.post(mCompletedRunnable);
        }

        @Override
        public void onError(String message) {
            onUpgradeFailure();
        }

    };

    /**
     * Set only by setDfuPercent and never reset. Read by the reconnect handler and onDestroy.
     */
    private boolean isDfuSuccess = false;

    /**
     * 设置升级进度
     */
    private void setDfuPercent(int percent) {
        LogUtils.i("--->" + percent);
        mProgressBar.setProgress(percent);

        // For example, a callback with percent 100 sets the flag, while 99 leaves it as it was.
        if (percent >= 100) {
            isDfuSuccess = true;
        }
    }

    /**
     * 升级失败对话框
     */
    private void onUpgradeFailure() {
        // The dialog's confirm button dismisses it and closes the screen.
        CrpAlertDialog crpDialog = DialogManager.showCrpAlertDialog(
                mContext, CrpAlertDialog.NORMAL_TYPE, getString(R.string.firmware_dfu_fail));
        crpDialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog crpDialog) {
                DialogManager.dismissCrpDialog();
                finish();
            }
        });
    }

    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Replaced on each firmwareUpdate call, including restarts from onError. Only the latest run
     * is aborted in onDestroy.
     */
    private DfuServiceController mDfuServiceController;
    private CalibrationAnimation mUpgradeAnimation;
    private CompletedRunnable mCompletedRunnable;

    private void initAnimation() {
        mUpgradeAnimation.play();
        mCompletedRunnable = new CompletedRunnable();
    }

    /**
     * Completion steps shared by both upgrade paths and the reconnect handler.
     */
    class CompletedRunnable implements Runnable {

        @Override
        public void run() {
            // Guards against repeated posts so the success text, file deletion and success event
            // happen once.
            if (!mUpgradeAnimation.isComplete()) {
                mUpgradeAnimation.complete();
                mBtnUpdateFinish.setVisibility(View.VISIBLE);
                tvFirmwareUpgradeState
                        .setText(DeviceUpgradeActivity.this.getString(R.string.firmware_dfu_success));
                if (!TextUtils.isEmpty(newFirmwareVersion)) {
                    AppPreferences.setDeviceFirmwareVersion(newFirmwareVersion);
                }
                String firmwarePath = AppPreferences.getFirmwareUpgradePath();
                if (!TextUtils.isEmpty(firmwarePath)) {
                    new File(firmwarePath).delete();
                }
                // Clearing the path makes chechFirmwareUpgrade return false next time, so a later
                // upgrade downloads the file again.
                AppPreferences.setFirmwareUpgradePath("");
                AppPreferences.setDfuMacAddr("");
                EventBus.getDefault().post(new DeviceDfuSuccessEvent());
            }
        }
    }

    @OnClick(R.id.btn_activity_device_update_finish)
    public void updateFinish() {
        // YcXy bands just close the screen. Other bands show a hint dialog whose confirm button
        // opens HomeActivity and then closes this screen.
        if (BandTypeUtils.isYcXyBand()) {
            finish();
        } else {
            CrpAlertDialog crpDialog = DialogManager.showCrpAlertDialog(mContext, CrpAlertDialog.NORMAL_TYPE,
                    getString(R.string.firmware_dfu_success_hint));
            crpDialog.setConfirmClickListener(new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog crpDialog) {
                    DialogManager.dismissCrpDialog();
                    // 跳转至主页
                    mContext.startActivity(new Intent(mContext, HomeActivity.class));
                    finish();
                }
            });
        }
    }

    private void initUpgrade() {
        // Picks the upgrade path once, at creation, from the band type.
        if (BandTypeUtils.isYcXyBand()) {
            mYcFirmwareUpgradeManager = YcFirmwareUpgradeManager.getInstance(mContext);
            mYcFirmwareUpgradeManager.startUpgrade(mYcDfuProgressListener);
        } else {
            startUpgrade();
        }
    }

    /**
     * 开始固件升级
     */
    private void startUpgrade() {
        // 判断是否有已存在的固件，若无或文件md5与保存的md5不同，则需要重新下载
        if (!chechFirmwareUpgrade()) {
            // 下载固件
            downloadFirmware();
        } else {
            // With no version extra, DFU starts at once at the stored DFU address; with one,
            // command 8199 is sent first and DFU starts on DfuModeConnectedEvent.
            newFirmwareVersion = getIntent().getStringExtra(NEW_FRIMWARE_VERSION);
            // 固件存在，且md5也相同
            if (TextUtils.isEmpty(newFirmwareVersion)) {
                // 开始升级
                firmwareUpdate();
            } else {
                // 推送dfu命令
                EventPoster.postBleCmd(new ChannelDataEvent(8199, null));
            }
        }
    }

    /**
     * 检测已存在的固件文件是否可用
     *
     * @return 固件文件是否存在且md5一致
     */
    private boolean chechFirmwareUpgrade() {
        // True only when both the stored path and the stored MD5 are non-empty and the file's MD5
        // matches.
        String firmwarePath = AppPreferences.getFirmwareUpgradePath();
        String firmwareMd5 = AppPreferences.getFirmwareFileMd5();

        return !TextUtils.isEmpty(firmwarePath)
                && !TextUtils.isEmpty(firmwareMd5)
                && FileMd5Utils.checkFirmwareFileMd5(firmwareMd5, firmwarePath);
    }

    /**
     * 开始固件升级
     */
    private void firmwareUpdate() {
        LogUtils.e("开启固件升级");

        tvFirmwareUpgradeState.setText(R.string.firmware_upgradeing);
        // The DFU address comes from preferences. On the 8199 path it is written by
        // onBleDeviceDfuSendEvent; on the direct path it is whatever was stored earlier.
        String dfuMacAddress = AppPreferences.getDfuMacAddr();
        String deviceName = AppPreferences.getConnectDeviceName();
        String filePath = AppPreferences.getFirmwareUpgradePath();

        if (TextUtils.isEmpty(deviceName)) {
            // Falls back to the name "dfu" when no connected device name is stored.
            deviceName = "dfu";
        }

        DfuServiceInitiator starter = new DfuServiceInitiator(dfuMacAddress)
                .setDeviceName(deviceName)
                .setKeepBond(true);
        // A null Uri makes the library use the file path for the zip package.
        starter.setZip(null, filePath);
        starter.setDisableNotification(true);

        // Starts DfuService. Progress and errors return through mDfuProgressListener while
        // resumed.
        mDfuServiceController = starter.start(mContext, DfuService.class);
    }

    /**
     * 下载固件
     */
    private void downloadFirmware() {
        String url = AppPreferences.getFirmwareDownloadUrl();
        String md5 = AppPreferences.getFirmwareFileMd5();
        // Both the download URL and the expected MD5 are needed; without either, the screen shows
        // a toast and closes.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5)) {
            tvFirmwareUpgradeState.setText(R.string.firmware_downloading);
            // The result returns through onDownloadSuccess or onDownloadFailure.
            firmwareVersionPresenter.downloadFirmware(url, md5);
        } else {
            ToastUtils.showShort(mContext, getString(R.string.firmware_info_error));
            finish();
        }
    }

    @Override
    public void newFirmwareVersionInfo(FirmwareVersionInfo firmwareVersionInfo) {

    }

    @Override
    public void currentLatestVersion() {

    }

    @Override
    public void onDownloadSuccess(String storePath) {
        // 更新文件路径
        AppPreferences.setFirmwareUpgradePath(storePath);
        // 开始固件升级
        startUpgrade();
    }

    @Override
    public void onDownloadFailure() {
        // A failed download shows the same error toast as missing firmware info and closes the
        // screen.
        ToastUtils.showShort(mContext, getString(R.string.firmware_info_error));
        finish();
    }
}
