package com.caltenex.band.my.ui.widgets.wheel.listener;

/**
 * Callback that receives the index of the item a wheel has selected.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
