/*
 * Asks the server whether newer firmware exists for a device model and version, then downloads a
 * chosen firmware file and verifies it by MD5 before handing its path to the view.
 * checkFirmwareVersion reports through newFirmwareVersionInfo or currentLatestVersion and is cut
 * off when the activity is destroyed. downloadFirmware runs through FileDownloader into the
 * firmware directory. Both paths report their failures through onDownloadFailure.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.presenter.CheckFirmwareVersionPresenter;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.FirmwareUpgradeView;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.FileMd5Utils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FirmwareVersionPresenterImpl implements CheckFirmwareVersionPresenter {

    private FirmwareUpgradeView view;
    private CrpBaseActivity activity;

    public FirmwareVersionPresenterImpl(CrpBaseActivity activity, FirmwareUpgradeView view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void checkFirmwareVersion(String deviceModel, String firmwareVersion) {
        // The third argument is a fixed value sent with every check.
        RetrofitClient.getApiStores()
                .checkDeviceFirmwareVersion(deviceModel, firmwareVersion, "3116")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<FirmwareVersionInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<FirmwareVersionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reaches the view through its one failure callback.
                        e.printStackTrace();
                        view.onDownloadFailure();
                    }

                    @Override
                    public void onNext(FirmwareVersionInfo firmwareVersionInfo) {
                        int code = firmwareVersionInfo.getCode();
                        // Codes other than the two handled ones leave the view without any
                        // callback.
                        if (code == 0) {
                            view.newFirmwareVersionInfo(firmwareVersionInfo);
                        } else if (code == 300012) {
                            // firmware is already the latest version
                            view.currentLatestVersion();
                        }
                    }
                });
    }

    @Override
    public void downloadFirmware(String downloadUrl, String md5) {
        // The file name is the text after the last slash, e.g. "fw/band/v12.bin" gives "v12.bin".
        // A URL with no slash keeps its whole text, since lastIndexOf returns -1.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = new File(AppConstants.FIRMWARE_DIR);
        // Creates the firmware directory and any missing parents before the download writes into
        // it.
        if (!file.exists()) {
            file.mkdirs();
        }

        // The same path is used for the download target, the MD5 check and the deletion on
        // mismatch.
        final String filePath = AppConstants.FIRMWARE_DIR + File.separator + fileName;
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(filePath)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int
                            totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // A finished download counts as success only if its MD5 matches. Otherwise
                        // the file is deleted so the mismatched image is not kept, and the view
                        // gets a failure.
                        boolean isValid = FileMd5Utils.checkFirmwareFileMd5(md5, filePath);
                        if (isValid) {
                            view.onDownloadSuccess(filePath);
                        } else {
                            File file = new File(filePath);
                            file.delete();
                            view.onDownloadFailure();
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Download errors use the same failure callback as a bad checksum, so the
                        // view cannot tell them apart.
                        e.printStackTrace();
                        view.onDownloadFailure();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

}
