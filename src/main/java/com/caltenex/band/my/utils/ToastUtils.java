/*
 * Shows short toasts through one static Toast, replacing the text on later calls instead of
 * queueing new toasts. The first call's context is kept.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static Toast showShort(Context context, CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
        return toast;
    }
}
