/*
 * Runnable that passes the wheel's current item to its selected-item listener, which must be
 * non-null when run.
 */
package com.caltenex.band.my.ui.widgets.wheel;

final class SelectedItemNotifier implements Runnable {
    final WheelView wheelView;

    SelectedItemNotifier(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
