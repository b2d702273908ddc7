/*
 * Connects the twelve view fields of BloodPressureDetailFragment to views in its inflated layout
 * by id and sets all of them back to null on unbind. The constructor does all lookups at bind
 * time, so a layout that lacks any of these ids fails right away with an error naming the field.
 * Afterwards the fragment can use the fields without null checks until unbind runs.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
    private BloodPressureDetailFragment target;

    @UiThread
    public BloodPressureDetailFragment_ViewBinding(BloodPressureDetailFragment target, View source) {
        // The target is kept so that unbind can reach the same fragment and can tell whether it
        // was already unbound.
        this.target = target;

        // Each required lookup checks both that the id exists in source and that the view is the
        // expected class.
        target.tvMeasureHr = Utils.findRequiredViewAsType(source, R.id.tv_measure_hr, "field 'tvMeasureHr'", TextView.class);
        target.rlHrArea = Utils.findRequiredViewAsType(source, R.id.rl_hr_area, "field 'rlHrArea'", RelativeLayout.class);
        target.tvSystolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_systolic_blood, "field 'tvSystolicBlood'", TextView.class);
        target.tvDiastolicBlood = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_blood, "field 'tvDiastolicBlood'", TextView.class);
        target.llHrDesArea = Utils.findRequiredViewAsType(source, R.id.ll_hr_des_area, "field 'llHrDesArea'", LinearLayout.class);
        target.ivRateDegree = Utils.findRequiredViewAsType(source, R.id.iv_rate_degree, "field 'ivRateDegree'", ImageView.class);
        target.rateDegreeArea = Utils.findRequiredViewAsType(source, R.id.rate_degree_area, "field 'rateDegreeArea'", RelativeLayout.class);
        target.tvRateFatBuring = Utils.findRequiredViewAsType(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'", TextView.class);
        target.tvRateCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'", TextView.class);
        target.tvRateFstamina = Utils.findRequiredViewAsType(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'", TextView.class);
        target.tvRateAnaerobic = Utils.findRequiredViewAsType(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'", TextView.class);
        target.rlHrDisArea = Utils.findRequiredViewAsType(source, R.id.rl_hr_dis_area, "field 'rlHrDisArea'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureDetailFragment target = this.target;
        // A second unbind finds no target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so the binding no longer holds the fragment even while
        // its fields are being reset.
        this.target = null;

        target.tvMeasureHr = null;
        target.rlHrArea = null;
        target.tvSystolicBlood = null;
        target.tvDiastolicBlood = null;
        target.llHrDesArea = null;
        target.ivRateDegree = null;
        // Once this is null, the fragment's posted width runnable sees it and returns without
        // sizing the bar.
        target.rateDegreeArea = null;
        target.tvRateFatBuring = null;
        target.tvRateCardiopulmonary = null;
        target.tvRateFstamina = null;
        target.tvRateAnaerobic = null;
        target.rlHrDisArea = null;
    }
}
