/*
 * Holds one static reference to the most recently shown alert dialog, so a later dismissCrpDialog
 * call can close it from anywhere.
 */
package com.caltenex.band.my.utils;

import android.content.Context;

import com.caltenex.band.my.ui.widgets.CrpAlertDialog;

public class DialogManager {
    private static CrpAlertDialog currentDialog = null;

    public static CrpAlertDialog showCrpAlertDialog(Context context, int alertType, String msg) {
        // Each call overwrites the reference without dismissing a dialog already held, so only the
        // newest one stays reachable here.
        currentDialog = new CrpAlertDialog(context, alertType);

        currentDialog.show();

        currentDialog.setCrpTitleText(msg);
        return currentDialog;
    }

    public static void dismissCrpDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            // The reference is cleared only when the dialog was showing, so an already hidden
            // dialog stays referenced.
            currentDialog = null;
        }
    }
}
