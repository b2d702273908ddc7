/*
 * Binds the upgrade prompt's two text views and two buttons to the activity. It routes clicks on
 * both buttons to the activity's onClick. unbind nulls those fields and removes the listeners.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class UpgradeChooceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind clears it and treats null as already unbound.
     */
    private UpgradeChooceActivity target;

    private View viewUpgradeConfirm;
    private View viewUpgradeCancel;

    @UiThread
    public UpgradeChooceActivity_ViewBinding(UpgradeChooceActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeChooceActivity_ViewBinding(final UpgradeChooceActivity target, View source) {
        this.target = target;

        View view;
        target.upgradeAppVersion = Utils.findRequiredViewAsType(source, R.id.upgrade_app_version, "field 'upgradeAppVersion'", TextView.class);
        // Each button is looked up once and used twice: castView checks that it is a Button for
        // the field, and the same view gets the click listener.
        view = Utils.findRequiredView(source, R.id.upgrade_confirm, "field 'upgradeConfirm' and method 'onClick'");
        target.upgradeConfirm = Utils.castView(view, R.id.upgrade_confirm, "field 'upgradeConfirm'", Button.class);
        viewUpgradeConfirm = view;
        // The debouncing listener ignores further clicks until the first click is handled, so a
        // double tap on confirm cannot start two downloads or installs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons call the same onClick, which switches on the view id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.upgrade_cancel, "field 'upgradeCancel' and method 'onClick'");
        target.upgradeCancel = Utils.castView(view, R.id.upgrade_cancel, "field 'upgradeCancel'", Button.class);
        // Held here so unbind can remove the listener.
        viewUpgradeCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.upgradeDes = Utils.findRequiredViewAsType(source, R.id.upgrade_des, "field 'upgradeDes'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeChooceActivity target = this.target;
        // A second unbind throws here rather than dereferencing the null field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.upgradeAppVersion = null;
        target.upgradeConfirm = null;
        target.upgradeCancel = null;
        target.upgradeDes = null;

        // Detaching the listeners stops the views from keeping the activity reachable through the
        // captured target.
        viewUpgradeConfirm.setOnClickListener(null);
        viewUpgradeConfirm = null;
        viewUpgradeCancel.setOnClickListener(null);
        viewUpgradeCancel = null;
    }
}
