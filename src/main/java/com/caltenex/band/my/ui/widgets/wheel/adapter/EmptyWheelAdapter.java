/*
 * Adapter with no items: the count is zero, getItem returns null for any index, and indexOf
 * returns 0 for any object.
 */
package com.caltenex.band.my.ui.widgets.wheel.adapter;

public class EmptyWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_VALUE = 1200;

    public EmptyWheelAdapter() {
    }

    @Override
    public int getItemsCount() {
        return 0;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public int indexOf(Object o) {
        return 0;
    }

}
