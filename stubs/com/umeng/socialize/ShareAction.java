/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction), which no registry serves. The share
 * board is a plain list of the platforms that hands the picked one to the board callback, or
 * shares to it when there is none. share() writes the image to the app's cache and hands it, with
 * the text, to the platform's app for a result (ACTION_SEND); UMShareAPI reports that result.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMImage media;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** Shows the board: one row a listed platform; picking one hands it to the board callback, or shares to it. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        // The board here is a plain list dialog of the enum names, unlike Umeng's, which shows a
        // panel of platform icons with their display names.
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (boardListener != null) {
                    // The SnsPlatform handed to the board callback here is a new, empty one,
                    // unlike Umeng's, which passes the picked platform's own entry with its
                    // keyword, display name and icon; here only the SHARE_MEDIA argument tells
                    // which row was picked.
                    boardListener.onclick(new SnsPlatform(), displayList[which]);
                } else {
                    setPlatform(displayList[which]).share();
                }
            }
        }).show();
    }

    public void share() {
        UMShareAPI api = UMShareAPI.get(activity);
        if (!api.isInstall(activity, platform)) {
            error(new IllegalStateException(platform + " is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(UMShareAPI.packageOf(platform))
                .setType(media != null ? "image/png" : "text/plain");
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (media != null) {
            try {
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".share", write(media.bitmap)));
            } catch (IOException e) {
                error(e);
                return;
            }
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        api.waitForShare(platform, callback);
        if (callback != null) {
            callback.onStart(platform);
        }
        if (!UMShareAPI.start(activity, send, UMShareAPI.REQUEST_SHARE)) {
            api.waitForShare(platform, null);
            error(new IllegalStateException("nothing takes the share in " + platform));
        }
    }

    private File write(Bitmap bitmap) throws IOException {
        File folder = new File(activity.getCacheDir(), "share");
        folder.mkdirs();
        File file = new File(folder, "share.png");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    private void error(Exception e) {
        if (callback != null) {
            callback.onError(platform, e);
        }
    }
}
