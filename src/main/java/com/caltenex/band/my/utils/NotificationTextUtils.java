/*
 * Extracts a one-line message from a Notification. Texts are first pulled from the notification's
 * RemoteViews by reading its private action list through reflection. If that gives nothing and the
 * API level is 19 or higher, the title and text extras are used instead. joinNotificationTexts
 * then turns the list into "title:last text", dropping the title for the two apps named by the
 * constants.
 */
package com.caltenex.band.my.utils;

import android.app.Notification;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 获取通知消息内容
 */

public class NotificationTextUtils {
    private static final String whatsAppTitle = "WhatsApp";
    private static final String skypeTitle = "Skype";

    /**
     * 获取通知内容
     */
    public static String getNotificationMessageContent(Notification notification) {
        List<String> notificationTexts = getRemoteViewTexts(notification);
        // A null list (no views) and an empty list both fall through to the extras, which give
        // exactly two entries, title then text, with empty defaults.
        if ((notificationTexts == null || notificationTexts.isEmpty()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (notification.extras != null) {
                String title = notification.extras.getString(Notification.EXTRA_TITLE, "");
                String text = notification.extras.getString(Notification.EXTRA_TEXT, "");
                notificationTexts = new ArrayList<>();
                notificationTexts.add(title);
                notificationTexts.add(text);
            }
        }

        return joinNotificationTexts(notificationTexts);
    }

    /**
     * 通过反射获取通知内容集合
     */
    private static List<String> getRemoteViewTexts(Notification notification) {
        if (notification == null) {
            return null;
        }

        // The expanded view is preferred over the normal content view.
        RemoteViews remoteView = notification.bigContentView;
        if (null == remoteView) {
            remoteView = notification.contentView;
        }
        if (null == remoteView) {
            return null;
        }

        List<String> texts = new ArrayList<>();
        try {
            Field field = remoteView.getClass().getDeclaredField("mActions");
            field.setAccessible(true);

            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(remoteView);
            // Each action is written to a Parcel and read back by hand. Only actions whose first
            // int is 2 are examined: one int is skipped and the method name is read, and for
            // setText one more int is skipped before the CharSequence is read and trimmed. Any
            // exception ends the scan, and the texts gathered so far are returned.
            for (Parcelable p : actions) {
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                if (tag != 2)
                    continue;
                parcel.readInt();
                String methodName = parcel.readString();

                if (null == methodName) {
                    continue;
                }

                if (methodName.equals("setText")) {
                    parcel.readInt();
                    String text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                    texts.add(text);
                }

                parcel.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return texts;
    }

    private static String joinNotificationTexts(List<String> notificationTexts) {
        StringBuilder builder = new StringBuilder();
        if (notificationTexts == null) {
            return builder.toString();
        }

        int textSize = notificationTexts.size();

        if (textSize <= 0) {
            return builder.toString();
        }

        // Examples: ["Title", "Body"] gives "Title:Body", ["WhatsApp", "Body"] gives "Body", and a
        // single entry ["Title"] gives "Title:". With more than two texts, only the first and the
        // last are used.
        String sourceText = notificationTexts.get(0);

        if (!TextUtils.equals(sourceText, whatsAppTitle)
                && !TextUtils.equals(sourceText, skypeTitle)) {
            builder.append(sourceText);
            builder.append(":");
        }

        if (textSize > 1) {
            builder.append(notificationTexts.get(textSize - 1));
        }

        return builder.toString();
    }
}
