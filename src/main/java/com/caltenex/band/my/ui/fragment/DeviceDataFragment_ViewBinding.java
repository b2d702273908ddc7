/*
 * Connects the fragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each view by id, failing if a required one is missing, and stores it in the
 * fragment; unbind clears the fields again. Both buttons forward clicks to the fragment's onClick
 * through DebouncingOnClickListener, which drops repeated taps that arrive together.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import me.relex.circleindicator.CircleIndicator;

public class DeviceDataFragment_ViewBinding implements Unbinder {
    private DeviceDataFragment target;

    /**
     * Views that received listeners are kept so unbind can detach them.
     */
    private View viewBtnRun;

    private View viewBtnDeviceDataDetails;

    @UiThread
    public DeviceDataFragment_ViewBinding(final DeviceDataFragment target, View source) {
        this.target = target;

        View view;
        target.tvDeviceDataName = Utils.findRequiredViewAsType(source, R.id.tv_device_data_name, "field 'tvDeviceDataName'", TextView.class);
        target.tvDeviceDataStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_data_status, "field 'tvDeviceDataStatus'", TextView.class);
        target.deviceDataIndicator = Utils.findRequiredViewAsType(source, R.id.device_data_indicator, "field 'deviceDataIndicator'", CircleIndicator.class);
        target.deviceDataViewpager = Utils.findRequiredViewAsType(source, R.id.device_data_viewpager, "field 'deviceDataViewpager'", ViewPager.class);
        target.ptrDeviceData = Utils.findRequiredViewAsType(source, R.id.ptr_device_data, "field 'ptrDeviceData'", PtrFrameLayout.class);
        // The run button is looked up once as a plain View, then cast for the field and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_run, "field 'btnRun' and method 'onClick'");
        target.btnRun = Utils.castView(view, R.id.btn_run, "field 'btnRun'", Button.class);
        viewBtnRun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The details button is wired only for clicks; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_device_data_details, "method 'onClick'");
        viewBtnDeviceDataDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDataFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeviceDataName = null;
        target.tvDeviceDataStatus = null;
        target.deviceDataIndicator = null;
        target.deviceDataViewpager = null;
        target.ptrDeviceData = null;
        target.btnRun = null;

        // Removing the listeners stops these views from calling into the fragment after unbind.
        viewBtnRun.setOnClickListener(null);
        viewBtnRun = null;
        viewBtnDeviceDataDetails.setOnClickListener(null);
        viewBtnDeviceDataDetails = null;
    }
}
