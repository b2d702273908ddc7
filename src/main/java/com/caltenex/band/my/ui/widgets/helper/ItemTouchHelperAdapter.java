package com.caltenex.band.my.ui.widgets.helper;

/**
 * An adapter whose rows can be dragged to another position.
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
