/*
 * Ties the views of a CrpAlertDialog to its fields and routes clicks on its cancel and confirm
 * buttons to the dialog's onClick. The one-argument constructor binds against the dialog window's
 * decor view, and the two-argument one against any given root. The two button views are also kept
 * here so that unbind can remove their click listeners as well as null the dialog's fields. unbind
 * may run only once.
 */
package com.caltenex.band.my.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class CrpAlertDialog_ViewBinding implements Unbinder {
    private CrpAlertDialog target;

    /**
     * Held only so unbind can detach the listener; the dialog's own button field is nulled
     * separately.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public CrpAlertDialog_ViewBinding(CrpAlertDialog target) {
        // The decor view is the root of the whole window, so every view in the dialog's content
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CrpAlertDialog_ViewBinding(final CrpAlertDialog target, View source) {
        this.target = target;

        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        View view;
        // Looked up uncast first so the same View can be stored, given a listener, and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.btn_dialog_cancel, "field 'btnDialogCancel' and method 'onClick'");
        target.btnDialogCancel = Utils.castView(view, R.id.btn_dialog_cancel, "field 'btnDialogCancel'", Button.class);
        cancelView = view;
        // ButterKnife's debouncing listener drops clicks that come too soon after the previous
        // one, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons call the same onClick, which must tell them apart by clickedView.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "field 'btnDialogConfirm' and method 'onClick'");
        target.btnDialogConfirm = Utils.castView(view, R.id.btn_dialog_confirm, "field 'btnDialogConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.dialogTypeAlert = Utils.findRequiredViewAsType(source, R.id.dialog_type_alert, "field 'dialogTypeAlert'", RelativeLayout.class);
        target.dialogProgress = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'dialogProgress'", ProgressWheel.class);
        target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tvDialogMessage'", TextView.class);
        target.dialogTypeProcess = Utils.findRequiredViewAsType(source, R.id.dialog_type_process, "field 'dialogTypeProcess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CrpAlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogTitle = null;
        target.tvDialogContent = null;
        target.btnDialogCancel = null;
        target.btnDialogConfirm = null;
        target.dialogTypeAlert = null;
        target.dialogProgress = null;
        target.tvDialogMessage = null;
        target.dialogTypeProcess = null;

        // Removing the listeners breaks the link from the button views back to the dialog through
        // the anonymous classes.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
