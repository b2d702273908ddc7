/*
 * Uploads the local avatar image to the server and downloads a remote avatar into the same local
 * file. Both directions use HEAD_IMG_DIR/avater.png, so a downloaded avatar is what the next
 * upload sends. An upload happens only when LocaleUtils.isSimplified() is true, a token is stored
 * and the file exists, and its response is ignored. A download clears the stored image when the
 * URL is empty and posts UserAvatarEvent on EventBus when it finishes. The class holds no state,
 * so each caller can create its own instance.
 */
package com.caltenex.band.my.presenter.impl;

import android.text.TextUtils;

import com.caltenex.band.my.event.UserAvatarEvent;
import com.caltenex.band.my.model.bean.UploadAvatarInfo;
import com.caltenex.band.my.presenter.AvatarPresenter;
import com.caltenex.band.my.retrofit.ApiStores;
import com.caltenex.band.my.retrofit.RetrofitClient;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.AvatarUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class AvatarPresenterImpl implements AvatarPresenter {

    @Override
    public void uploadAvater() {
        boolean simplified = LocaleUtils.isSimplified();

        // In other locales the upload is skipped entirely, before any directory work.
        if (!simplified) {
            return;
        }

        String token = AppPreferences.getToken();

        File file = new File(AppConstants.HEAD_IMG_DIR);

        if (!file.exists()) {
            // Creates the folder if it is missing; the result of mkdirs is not checked, and the
            // file check below decides whether to go on.
            file.mkdirs();
        }

        File avatar = new File(AppConstants.HEAD_IMG_DIR, "avater.png");

        // With no token or no image there is nothing to send, so the method returns without making
        // a request.
        if (TextUtils.isEmpty(token) || !avatar.exists()) {
            return;
        }

        RequestBody comment = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);

        MultipartBody.Part avaterFile = MultipartBody.Part.createFormData("avatar", avatar.getName(), comment);

        // The token is sent as its own multipart part and passed as the first argument of
        // uploadAvatar.
        RequestBody tag = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        // Unlike the activity presenters, this subscription has no lifecycle binding, so it runs
        // to completion on its own, and onNext discards the reply.
        RetrofitClient.getRetrofit().create(ApiStores.class).uploadAvatar(tag, avaterFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadAvatarInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UploadAvatarInfo info) {
                    }
                });
    }

    @Override
    public void downloadAvatar(String avatar) {
        LogUtils.logError("头像地址：" + avatar);
        // A null or empty URL means there is no remote avatar, so the local image is cleared
        // instead of downloaded.
        if (TextUtils.isEmpty(avatar)) {
            AvatarUtils.clearAvatarImg();
            return;
        }

        File file = new File(AppConstants.HEAD_IMG_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        // This is the same file that uploadAvater reads, and the download overwrites it.
        final String path = AppConstants.HEAD_IMG_DIR + File.separator + "avater.png";
        FileDownloader.getImpl().create(avatar)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask baseDownloadTask, int i, int i1) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask baseDownloadTask, int i, int i1) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask baseDownloadTask) {
                        // Only this override posts UserAvatarEvent; the other overrides do
                        // nothing.
                        EventBus.getDefault().post(new UserAvatarEvent());
                    }

                    @Override
                    protected void paused(BaseDownloadTask baseDownloadTask, int i, int i1) {
                    }

                    @Override
                    protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask baseDownloadTask) {

                    }
                })
                .start();
    }
}
