/*
 * Callback invoked on dismissal with a single untyped argument.
 */
package com.caltenex.band.my.ui.widgets.wheel.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
