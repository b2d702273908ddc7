/*
 * Wheel data source: item count, item at a position, and an item's position.
 */
package com.caltenex.band.my.ui.widgets.wheel.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
