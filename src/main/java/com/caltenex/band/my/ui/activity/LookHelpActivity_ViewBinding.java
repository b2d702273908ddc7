/*
 * Connects LookHelpActivity's title bar field to its layout view and clears it again in unbind,
 * which may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class LookHelpActivity_ViewBinding implements Unbinder {
    private LookHelpActivity target;

    @UiThread
    public LookHelpActivity_ViewBinding(LookHelpActivity target) {
        // Searching from the decor view needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LookHelpActivity_ViewBinding(LookHelpActivity target, View source) {
        this.target = target;

        target.tbLookHelpTitle = Utils.findRequiredViewAsType(source, R.id.tb_look_help_title, "field 'tbLookHelpTitle'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LookHelpActivity target = this.target;
        // A null target marks bindings that were already released, so a repeated unbind fails fast
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbLookHelpTitle = null;
    }
}
