package com.caltenex.band.my.ui.widgets.helper;

import android.content.Context;

/**
 * A row told when it is picked up for dragging and when it is let go.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected(Context context);

    void onItemClear(Context context);
}
