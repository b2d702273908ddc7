/*
 * Binds DynamicRateDistributionView by finding each child id in a source view and assigning the
 * typed view to the matching target field. unbind sets those fields back to null and can run only
 * once per binding.
 */
package com.caltenex.band.my.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DynamicRateDistributionView_ViewBinding implements Unbinder {
    private DynamicRateDistributionView target;

    @UiThread
    public DynamicRateDistributionView_ViewBinding(DynamicRateDistributionView target) {
        // Uses the target view itself as the root for the id lookups.
        this(target, target);
    }

    @UiThread
    public DynamicRateDistributionView_ViewBinding(DynamicRateDistributionView target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the field when the id is missing or the view
        // has the wrong type.
        target.rateLight = Utils.findRequiredViewAsType(source, R.id.rate_light, "field 'rateLight'", ProgressBar.class);
        target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tvLightTime'", TextView.class);
        target.rateWight = Utils.findRequiredViewAsType(source, R.id.rate_wight, "field 'rateWight'", ProgressBar.class);
        target.tvWightTime = Utils.findRequiredViewAsType(source, R.id.tv_wight_time, "field 'tvWightTime'", TextView.class);
        target.rateAerobic = Utils.findRequiredViewAsType(source, R.id.rate_aerobic, "field 'rateAerobic'", ProgressBar.class);
        target.tvAerobicTime = Utils.findRequiredViewAsType(source, R.id.tv_aerobic_time, "field 'tvAerobicTime'", TextView.class);
        target.rateAnaerobic = Utils.findRequiredViewAsType(source, R.id.rate_anaerobic, "field 'rateAnaerobic'", ProgressBar.class);
        target.tvAnaerobicTime = Utils.findRequiredViewAsType(source, R.id.tv_anaerobic_time, "field 'tvAnaerobicTime'", TextView.class);
        target.rateMax = Utils.findRequiredViewAsType(source, R.id.rate_max, "field 'rateMax'", ProgressBar.class);
        target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicRateDistributionView target = this.target;
        // A second call to unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are nulled, so this binding cannot be
        // used again.
        this.target = null;

        target.rateLight = null;
        target.tvLightTime = null;
        target.rateWight = null;
        target.tvWightTime = null;
        target.rateAerobic = null;
        target.tvAerobicTime = null;
        target.rateAnaerobic = null;
        target.tvAnaerobicTime = null;
        target.rateMax = null;
        target.tvMaxTime = null;
        target.tvTotalTime = null;
    }
}
