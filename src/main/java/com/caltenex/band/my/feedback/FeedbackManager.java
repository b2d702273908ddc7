package com.caltenex.band.my.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.DeviceUtils;
import com.caltenex.band.my.utils.ToastUtils;

/**
 * 意见反馈
 * Opens the user's mail app with a feedback mail (subject: app name and version); the user
 * fills in the recipient and the text. Without a mail app a toast says so.
 */
public class FeedbackManager {

    public static void openFeedback() {
        Context context = CrpApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject,
                context.getString(R.string.app_name), DeviceUtils.getAppVersion()));
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(context, context.getString(R.string.feedback_no_mail_app));
        }
    }
}
