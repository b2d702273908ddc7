/*
 * Ties the nine @BindView fields of RealHeartRateDetailFragement to views in its inflated layout,
 * and clears them. The fragment builds this through ButterKnife.bind in onCreateView and calls
 * unbind in onDestroyView. Each lookup is required, so a missing id throws when the view is
 * created. It also casts each view, so a wrong widget type fails at that point as well.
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

public class RealHeartRateDetailFragement_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private RealHeartRateDetailFragement target;

    @UiThread
    public RealHeartRateDetailFragement_ViewBinding(RealHeartRateDetailFragement target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing or of
        // another type.
        target.tvRateDetail = Utils.findRequiredViewAsType(source, R.id.tv_rate_detail, "field 'tvRateDetail'", TextView.class);
        target.tvRateDate = Utils.findRequiredViewAsType(source, R.id.tv_rate_date, "field 'tvRateDate'", TextView.class);
        target.llRateDesArea = Utils.findRequiredViewAsType(source, R.id.ll_rate_des_area, "field 'llRateDesArea'", LinearLayout.class);
        target.ivRateDegree = Utils.findRequiredViewAsType(source, R.id.iv_rate_degree, "field 'ivRateDegree'", ImageView.class);
        target.rateDegreeArea = Utils.findRequiredViewAsType(source, R.id.rate_degree_area, "field 'rateDegreeArea'", RelativeLayout.class);
        target.tvRateFatBuring = Utils.findRequiredViewAsType(source, R.id.tv_rate_fat_buring, "field 'tvRateFatBuring'", TextView.class);
        target.tvRateCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.tv_rate_cardiopulmonary, "field 'tvRateCardiopulmonary'", TextView.class);
        target.tvRateFstamina = Utils.findRequiredViewAsType(source, R.id.tv_rate_fstamina, "field 'tvRateFstamina'", TextView.class);
        target.tvRateAnaerobic = Utils.findRequiredViewAsType(source, R.id.tv_rate_anaerobic, "field 'tvRateAnaerobic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealHeartRateDetailFragement target = this.target;
        // Guards against a second unbind, which would otherwise null fields a later binding may
        // have set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the fragment outlive its view without holding it; fragment code that
        // runs later must null-check them, as the posted width Runnable does.
        target.tvRateDetail = null;
        target.tvRateDate = null;
        target.llRateDesArea = null;
        target.ivRateDegree = null;
        target.rateDegreeArea = null;
        target.tvRateFatBuring = null;
        target.tvRateCardiopulmonary = null;
        target.tvRateFstamina = null;
        target.tvRateAnaerobic = null;
    }
}
