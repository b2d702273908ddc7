/*
 * Connects the three view fields of DeviceBloodOxygenFragment and routes clicks on the result area
 * to measureOptionClick. It uses DebouncingOnClickListener, which ignores a click that arrives
 * before the main thread has handled the previous one, so a fast double tap does not start and
 * then immediately stop a measurement. unbind clears the fields and removes the listener, so the
 * view no longer references the fragment.
 */
package com.caltenex.band.my.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;

public class DeviceBloodOxygenFragment_ViewBinding implements Unbinder {
    private DeviceBloodOxygenFragment target;

    /**
     * The clicked view is kept here so that unbind can detach the listener it was given.
     */
    private View measureResultView;

    @UiThread
    public DeviceBloodOxygenFragment_ViewBinding(final DeviceBloodOxygenFragment target, View source) {
        this.target = target;

        target.tvBloodOxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tvBloodOxygen'", TextView.class);
        target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_measure, "field 'tvMeasure'", TextView.class);
        target.ivBloodOxygenMeasure = Utils.findRequiredViewAsType(source, R.id.iv_blood_oxygen_measure, "field 'ivBloodOxygenMeasure'", ImageView.class);
        // The "method" text in the description names the handler in the error message if the id is
        // missing.
        View measureResultView = Utils.findRequiredView(source, R.id.blood_oxygen_result, "method 'measureOptionClick'");
        this.measureResultView = measureResultView;
        measureResultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.measureOptionClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceBloodOxygenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBloodOxygen = null;
        target.tvMeasure = null;
        target.ivBloodOxygenMeasure = null;

        // Removing the listener drops the anonymous class's reference to the target fragment.
        measureResultView.setOnClickListener(null);
        measureResultView = null;
    }
}
