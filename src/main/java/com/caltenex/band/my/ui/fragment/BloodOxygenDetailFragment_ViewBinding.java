/*
 * Connects the two text fields of BloodOxygenDetailFragment to views in its inflated layout and
 * sets them back to null on unbind. Each id is looked up with ButterKnife's required lookup, which
 * fails with an error naming the field if the id is missing or the view has the wrong type.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BloodOxygenDetailFragment_ViewBinding implements Unbinder {
    private BloodOxygenDetailFragment target;

    @UiThread
    public BloodOxygenDetailFragment_ViewBinding(BloodOxygenDetailFragment target, View source) {
        this.target = target;

        target.tvBloodOxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tvBloodOxygen'", TextView.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodOxygenDetailFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBloodOxygen = null;
        target.tvMeasure = null;
    }
}
