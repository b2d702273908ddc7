/*
 * Connects a GsensorCalibrationActivity to its layout for the ButterKnife library. It assigns the
 * title bar to the activity's title field and routes taps on the calibration button to the
 * activity's no-argument onClick, through a listener that filters rapid repeated taps. unbind
 * undoes both and may run only once.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class GsensorCalibrationActivity_ViewBinding implements Unbinder {
    private GsensorCalibrationActivity target;

    /**
     * Kept only so that unbind can detach the listener from the same button.
     */
    private View btnCalibrationView;

    @UiThread
    public GsensorCalibrationActivity_ViewBinding(GsensorCalibrationActivity target) {
        // Searching from the window's decor view needs setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GsensorCalibrationActivity_ViewBinding(final GsensorCalibrationActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.gsensor_calibration_title, "field 'title'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_calibration, "method 'onClick'");
        btnCalibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GsensorCalibrationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        btnCalibrationView.setOnClickListener(null);
        btnCalibrationView = null;
    }
}
