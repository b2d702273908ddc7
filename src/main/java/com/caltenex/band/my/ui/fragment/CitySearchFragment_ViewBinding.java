/*
 * Connects CitySearchFragment's recycler view (id recy) and its no-result text view to the
 * inflated layout and sets both fields back to null on unbind. Both lookups are required, so a
 * layout missing either id fails at bind time.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class CitySearchFragment_ViewBinding implements Unbinder {
    private CitySearchFragment target;

    @UiThread
    public CitySearchFragment_ViewBinding(CitySearchFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mTvNoResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySearchFragment target = this.target;
        // The null target marks an already finished unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvNoResult = null;
    }
}
