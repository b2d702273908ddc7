/*
 * Binds the smart-alarm edit screen's views to fields on the activity and sends clicks from the
 * back button, the save button and the seven weekday rows to the activity's single onClick method.
 * The constructor looks up every view by id and attaches listeners. unbind reverses this by
 * clearing the activity's fields and removing each listener. The weekday row views that receive
 * clicks are separate ids from the weekday ImageView fields, so a row click and its icon are bound
 * independently. Views wired only for clicks are held here rather than on the activity, so unbind
 * can detach them.
 */
package com.caltenex.band.my.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;

public class SmartAlarmEditActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null and uses that null to reject a second
     * unbind.
     */
    private SmartAlarmEditActivity target;

    /**
     * These click-only views are stored so unbind can remove their listeners; the activity never
     * gets references to them.
     */
    private View viewAlarmEditBack;
    private View viewAlarmEditSave;
    private View viewAlarmMonday;
    private View viewAlarmTuesday;
    private View viewAlarmWednesday;
    private View viewAlarmThursday;
    private View viewAlarmFriday;
    private View viewAlarmSaturday;
    private View viewAlarmSunday;

    @UiThread
    public SmartAlarmEditActivity_ViewBinding(SmartAlarmEditActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched; the layout must already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartAlarmEditActivity_ViewBinding(final SmartAlarmEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException if the id is absent or the view has
        // the wrong type; the quoted text names the field in that error.
        target.bleStateBar = Utils.findRequiredViewAsType(source, R.id.alarm_edit_ble_state_bar, "field 'bleStateBar'", BleStateBar.class);
        target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
        target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
        target.ivAlarmMonday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_monday, "field 'ivAlarmMonday'", ImageView.class);
        target.ivAlarmTuesday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_tuesday, "field 'ivAlarmTuesday'", ImageView.class);
        target.ivAlarmWednesday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_wednesday, "field 'ivAlarmWednesday'", ImageView.class);
        target.ivAlarmThursday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_thursday, "field 'ivAlarmThursday'", ImageView.class);
        target.ivAlarmFriday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_friday, "field 'ivAlarmFriday'", ImageView.class);
        target.ivAlarmSaturday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_saturday, "field 'ivAlarmSaturday'", ImageView.class);
        target.ivAlarmSunday = Utils.findRequiredViewAsType(source, R.id.iv_alarm_sunday, "field 'ivAlarmSunday'", ImageView.class);
        // cover is bound as a plain View, so no type check is made for it.
        target.cover = Utils.findRequiredView(source, R.id.alarm_edit_cover, "field 'cover'");
        target.wvHourTemp = Utils.findRequiredViewAsType(source, R.id.wv_hour_temp, "field 'wvHourTemp'", WheelView.class);
        target.wvMinuteTemp = Utils.findRequiredViewAsType(source, R.id.wv_minute_temp, "field 'wvMinuteTemp'", WheelView.class);
        // The description names only the method because this view is not assigned to any activity
        // field.
        view = Utils.findRequiredView(source, R.id.tv_alarm_edit_back, "method 'onClick'");
        viewAlarmEditBack = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the current
        // click has been handled and the main thread re-enables them, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All nine listeners call the same onClick, so the activity must tell the buttons
                // apart by clickedView's id.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_smart_alarm_edit_save, "method 'onClick'");
        viewAlarmEditSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_monday, "method 'onClick'");
        viewAlarmMonday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_tuesday, "method 'onClick'");
        viewAlarmTuesday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_wednesday, "method 'onClick'");
        viewAlarmWednesday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_thursday, "method 'onClick'");
        viewAlarmThursday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_friday, "method 'onClick'");
        viewAlarmFriday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_saturday, "method 'onClick'");
        viewAlarmSaturday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_sunday, "method 'onClick'");
        viewAlarmSunday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field into a local and clears the field first, so a second call hits the
        // guard below.
        SmartAlarmEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's bound fields are null, and any code that touches them after
        // unbind gets a NullPointerException.
        target.bleStateBar = null;
        target.wvHour = null;
        target.wvMinute = null;
        target.ivAlarmMonday = null;
        target.ivAlarmTuesday = null;
        target.ivAlarmWednesday = null;
        target.ivAlarmThursday = null;
        target.ivAlarmFriday = null;
        target.ivAlarmSaturday = null;
        target.ivAlarmSunday = null;
        target.cover = null;
        target.wvHourTemp = null;
        target.wvMinuteTemp = null;

        // Removing the listeners drops the anonymous listeners, which capture target, so the views
        // no longer keep the activity reachable.
        viewAlarmEditBack.setOnClickListener(null);
        viewAlarmEditBack = null;
        viewAlarmEditSave.setOnClickListener(null);
        viewAlarmEditSave = null;
        viewAlarmMonday.setOnClickListener(null);
        viewAlarmMonday = null;
        viewAlarmTuesday.setOnClickListener(null);
        viewAlarmTuesday = null;
        viewAlarmWednesday.setOnClickListener(null);
        viewAlarmWednesday = null;
        viewAlarmThursday.setOnClickListener(null);
        viewAlarmThursday = null;
        viewAlarmFriday.setOnClickListener(null);
        viewAlarmFriday = null;
        viewAlarmSaturday.setOnClickListener(null);
        viewAlarmSaturday = null;
        viewAlarmSunday.setOnClickListener(null);
        viewAlarmSunday = null;
    }
}
