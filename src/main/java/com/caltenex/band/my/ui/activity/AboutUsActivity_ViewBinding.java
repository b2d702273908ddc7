/*
 * Links AboutUsActivity's two view fields to views found by id, and clears them again on unbind.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

/**
 * Binds the title bar and the version text of AboutUsActivity.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tbAboutUsTitle = Utils.findRequiredViewAsType(source, R.id.tb_about_us_title, "field 'tbAboutUsTitle'", TitleBar.class);
        target.tvAboutUsVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_us_version, "field 'tvAboutUsVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // Clearing target below makes any second unbind throw here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbAboutUsTitle = null;
        target.tvAboutUsVersion = null;
    }
}
