/*
 * Downloads an upgrade APK with FileDownloader, shows progress in a notification, checks the
 * file's MD5 against the expected value and starts installation. onStartCommand reads the URL and
 * MD5 from the intent, derives the target path and calls downloadApk. The download listener
 * creates a DownloadNotification, whose show method updates the text and calls installApk on
 * completion. A connectivity receiver registered in onCreate stops the service when no network is
 * connected, and onDestroy pauses any active task. mDownloadId is non-zero while a task is live
 * and is reset when its notification is destroyed.
 */
package com.caltenex.band.my.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.ApkUtils;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.FileMd5Utils;
import com.caltenex.band.my.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.IOException;

/**
 * APK 升级下载服务
 */
public class UpgradeDownloadService extends Service {

    /**
     * Intent extra keys read by onStartCommand; callers put the download URL and expected MD5
     * under these.
     */
    public static final String APK_DOWNLOAD_URL = "apk_download_url";
    public static final String APK_FILE_MD5 = "apk_file_md5";
    private static UpgradeDownloadService service = null;
    private String mApkFilemd5;
    private String mApkFilePath;
    /**
     * Zero means no task is active. downloadApk starts a task only when it is zero, and
     * destroyNotification sets it back to zero.
     */
    private int mDownloadId = 0;

    //监听网络状态
    BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
        // Returns at the first network in CONNECTED state. If none is found, or no
        // ConnectivityManager is available, the service stops itself, and onDestroy then pauses
        // the download.
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                for (int i = 0; i < info.length; i++) {
                    if (NetworkInfo.State.CONNECTED == info[i].getState()) {
                        LogUtils.logDebug("------------> Network is ok");
                        return;
                    }
                }
            }
            //网络异常取消下载
            UpgradeDownloadService.this.stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerNetStateBroadcast();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logError("start upgrade");
        service = this;
        // A restart after START_STICKY brings a null intent. With no URL to use, the service stops
        // and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String mApkUrl = intent.getStringExtra(APK_DOWNLOAD_URL);
        mApkFilemd5 = intent.getStringExtra(APK_FILE_MD5);
        // The file name is the text after the last slash: a URL ending in /files/update.apk gives
        // update.apk. With no slash, lastIndexOf returns -1 and the whole string is used.
        String fileName = mApkUrl.substring(mApkUrl.lastIndexOf("/") + 1, mApkUrl.length());
        mApkFilePath = AppConstants.APK_DIR + File.separator + fileName;

        downloadApk(mApkUrl);

        // Asks the system to recreate the service if it is killed; that later call arrives with a
        // null intent, which is handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        service = null;

        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(netStateReceiver);

        //停止下载
        if (mDownloadId != 0) {
            FileDownloader.getImpl().pause(mDownloadId);
        }
    }

    private void downloadApk(String downloadUrl) {
        File apkFileDir = new File(AppConstants.APK_DIR);
        if (!apkFileDir.exists()) {
            apkFileDir.mkdirs();
        }

        ApkUtils.deleteAllFiles(apkFileDir);

        // A second start command while a task is active only updates the path and MD5 fields and
        // starts no second download.
        if (mDownloadId == 0) {
            mDownloadId = FileDownloader.getImpl().create(downloadUrl)
                    .setPath(mApkFilePath)
                    .setListener(new DownloadNotificationListener(new FileDownloadNotificationHelper<DownloadNotification>()))
                    .start();
        }
    }

    /**
     * Hashes the downloaded file and installs only when the hash matches the expected MD5 ignoring
     * case. On a mismatch or read error, nothing is installed and the service keeps running.
     */
    private void installApk() {
        String fileMD5 = null;
        File apkFile = new File(mApkFilePath);
        try {
            fileMD5 = FileMd5Utils.getFileMD5String(new File(mApkFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //校验 md5
        if (fileMD5 != null && TextUtils.equals(fileMD5.toLowerCase(), mApkFilemd5.toLowerCase())) {
            ApkUtils.installApk(this, apkFile);
            // Stopping runs onDestroy, which unregisters the network receiver.
            stopSelf();
        }
    }

    private class DownloadNotificationListener extends FileDownloadNotificationListener {

        public DownloadNotificationListener(FileDownloadNotificationHelper listener) {
            super(listener);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            return new DownloadNotification(task.getId(),
                    getString(R.string.app_name),
                    getString(R.string.upgrade_download_progress, 0));
        }

        @Override
        public void destroyNotification(BaseDownloadTask task) {
            super.destroyNotification(task);
            LogUtils.logDebug("destroyNotification");
            // Marks no task active, so a later start command can begin a fresh download.
            mDownloadId = 0;
        }
    }

    /**
     * Notification item driven by the FileDownloader helper. It builds one low-priority, ongoing
     * notification that opens HomeActivity when tapped, and each show call redraws it.
     */
    public class DownloadNotification extends BaseNotificationItem {

        PendingIntent contentIntent;
        NotificationCompat.Builder builder;

        private DownloadNotification(int id, String title, String desc) {
            super(id, title, desc);
            Intent nfIntent = Intent.makeMainActivity(new ComponentName(CrpApplication.getContext(), HomeActivity.class));
            contentIntent = PendingIntent
                    .getActivity(CrpApplication.getContext(), 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext());
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setContentTitle(getTitle())
                    .setContentText(desc)
                    .setContentIntent(contentIntent).setSmallIcon(R.mipmap.ic_launcher);
        }

        @Override
        public void show(boolean statusChanged, int status, boolean isShowProgress) {
            String desc = getDesc();
            int totalLength = getTotal();
            int progress = getSofar();
            switch (status) {
                case FileDownloadStatus.progress:
                    // The percent is the bytes so far over the total times 100, truncated: 512 of
                    // 2048 bytes gives 25.
                    desc = getString(R.string.upgrade_download_progress, (int) ((double) progress / totalLength * 100));
                    break;
                case FileDownloadStatus.completed:
                    // Completion runs the MD5 check and install; the description text is left
                    // unchanged.
                    installApk();
                    break;
                case FileDownloadStatus.error:
                    desc = CrpApplication.getContext().getString(R.string.upgrade_download_failure);
                    break;
            }
            builder.setContentTitle(getTitle()).setContentText(desc);
            if (statusChanged) {
                builder.setTicker(desc);
            }
            // The last argument makes the bar indeterminate when the library says progress should
            // not be shown.
            builder.setProgress(totalLength, progress, !isShowProgress);
            // The item id is reused on every call, so the notification is updated in place rather
            // than duplicated.
            getManager().notify(getId(), builder.build());
        }
    }

    private void registerNetStateBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, filter);
    }

    /**
     * True from the first start command until onDestroy.
     */
    public static boolean isRunning() {
        return service != null;
    }
}
